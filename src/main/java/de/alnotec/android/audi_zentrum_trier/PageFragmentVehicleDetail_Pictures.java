/*
 * Shows one vehicle picture as a view pager page. The adapter passes a page number and a shared
 * bitmap list, and onCreateView adds only the bitmap at that index to the inflated layout's
 * RelativeLayout.
 */
package de.alnotec.android.audi_zentrum_trier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PageFragmentVehicleDetail_Pictures extends Fragment
    {
        private int fragmentNr;
        private ArrayList<Bitmap> pictures = new ArrayList<Bitmap>();
        public Context context;

        private RelativeLayout rl;

        /**
         * Leaves fragmentNr at 0 and the list empty, so a page built this way shows no image.
         */
        public PageFragmentVehicleDetail_Pictures() {
        }

        /**
         * Keeps the caller's list itself, so bitmaps added to it before onCreateView runs are
         * still seen.
         */
        public PageFragmentVehicleDetail_Pictures(final int nr, final ArrayList<Bitmap> pictures) {
            this.fragmentNr = nr;
            this.pictures = pictures;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                final Bundle savedInstanceState) {

            // Not attached here, because the pager adds the returned view itself.
            View view = inflater.inflate(R.layout.vehicledetail_images_and_video, container, false);
            this.rl = (RelativeLayout)view.findViewById(R.id.relativeLayoutViewpager);


            // Only the picture belonging to this page goes into the RelativeLayout.
            for(int i=0; i<this.pictures.size(); i++) {
                // With 5 pictures and fragmentNr 2, only index 2 is added; if fragmentNr is at or
                // past the list size, the layout stays empty.
                if(i != this.fragmentNr) {
                    continue;
                }
                ImageView iv = new ImageView(view.getContext());
                iv.setImageBitmap(this.pictures.get(i));
                this.rl.addView(iv);
            }

            return view;
        }

}
