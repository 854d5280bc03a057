/*
 * Uses the back camera's flash as a torch while this screen's preview surface exists. onCreate
 * sets the layout and custom title, then registers the activity as the callback of the preview
 * SurfaceView. When the surface is created, the camera is opened, bound to the surface, switched
 * to torch mode and started. A back press or destruction of the surface releases it. The camera
 * field is the state that these callbacks share.
 */
package de.alnotec.android.audi_zentrum_trier.unfallratgeber;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import de.alnotec.android.audi_zentrum_trier.R;

import java.io.IOException;

public class FlashlightActivity extends Activity implements  SurfaceHolder.Callback{
	   
	private Camera mycam;
    private Camera.Parameters parameters;
    private Camera camera;
    Boolean fromFlashlight = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to be called before setContentView. setFeatureInt can only
        // apply the custom title after the content is set.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setContentView(R.layout.flashlight);
        
        if(customTitleSupported){
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }
        
        SurfaceView cpPrieView = (SurfaceView) findViewById(R.id.cpPrieview);
        SurfaceHolder previewHolder = cpPrieView.getHolder();
        previewHolder.addCallback(this);
        // Older Android versions require this surface type for a camera preview. Without it,
        // setPreviewDisplay can fail there.
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// camera is null when surfaceCreated found no camera or could not open it, so there is
    	// nothing to stop.
    	if (camera != null) {
    		camera.stopPreview();
    		camera.release();
    	}
    	fromFlashlight = true;
    }
  
    
    
    /**
     * Size and format changes are ignored; the preview keeps the setup from surfaceCreated.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
 
    }
 
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() returns null when the device has no back-facing camera; the torch then
        // stays off.
        try {
                camera = Camera.open();
        } catch (RuntimeException e) {
                camera = null;
        }
        if (camera == null) {
                return;
        }
       
        // If a step here throws, the exception is only printed. The camera stays open without a
        // running preview, so the torch stays off.
        try {
                camera.setPreviewDisplay(holder);
                parameters = camera.getParameters();
                // the flash stays on as a torch while the preview runs
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                
                camera.startPreview();
        } catch (IOException e) {
                e.printStackTrace();
        } catch (RuntimeException e) {
                e.printStackTrace();
        }
    }
 
    /**
     * Releases the camera when the surface goes away. It is opened again only through
     * surfaceCreated when a new surface appears.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    	if (camera != null) {
    		camera.release();
    	}
    }
}
