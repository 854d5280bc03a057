/*
 * Shows a splash screen with a spinning preloader and a background image picked by screen size,
 * then either warns that there is no data connection or loads data in the background before moving
 * on. onCreate starts the preloader, and the shared listener calls load_animations each time the
 * animation ends, so it keeps restarting. With a connection, GetLocationInformation runs loadData
 * off the main thread. loadData stores default user settings if none exist, loads the cache and
 * rebuilds the grouped active document id list. onPostExecute then opens the next screen and
 * finishes this activity. Without a connection, only the dialog is shown and no data is loaded.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.VideoView;

import de.alnotec.android.audi_zentrum_trier.CheckIntenertConnection;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.settings.HardwareSettings;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The OnCompletionListener callback only sets the onCompletionFinish flag.
 */
public class StartScreenActivity extends Activity implements MediaPlayer.OnCompletionListener {

    /**
     * Liste mit allen aktiven Id´s im bezug auf NEWS
     */
    private ArrayList<Integer> listActiveIdsNews = new ArrayList<>();

    /**
     * Liste mit allen aktiven Id´s im bezug auf EVENTS
     */
    private ArrayList<Integer> listActiveIdsEvents = new ArrayList<>();

    /**
     * Liste mit allen aktiven Id´s im bezug auf PDF´s
     */
    private ArrayList<Integer> listActiveIdsPdf = new ArrayList<>();

    /**
     * Liste mit allen aktiven Id´s im bezug auf Service
     */
    private ArrayList<Integer> listActiveIdsService = new ArrayList<>();

    /**
     * Liste mit allen aktiven Id´s im bezug auf Zubehör
     */
    private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<>();

    /**
     * Liste mit allen aktiven Id´s im bezug auf Jobs
     */
    private ArrayList<Integer> listActiveIdsJobs = new ArrayList<>();

    /**
     * Liste mit allen aktiven Id´s im bezug auf Videos
     */
    private ArrayList<Integer> listActiveIdsVideos = new ArrayList<>();

    /**
     * Wird mit je einer Map (cmsType und aktive Id´s) pro nicht leerer Liste gefüllt.
     */
    private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps = new ArrayList<>();

    /**
     * Kept as a field because load_animations, called from the listener callback, restarts the
     * animation on this view.
     */
    ImageView ivPreloader;


    private boolean onCompletionFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startscreen);


        Intent intent = getIntent();
        intent.getAction();
        intent.getData();

        ImageView iVDefaultScreen = (ImageView) findViewById(R.id.defaultScreen);
        VideoView videoView = (VideoView) findViewById(R.id.defaultScreenVideoView);
        ivPreloader = (ImageView) findViewById(R.id.preloader);

        // Rotates from 180 to 360 degrees around the image centre (0.5f of its own width and
        // height) over 1000 ms.
        RotateAnimation anim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        ivPreloader.startAnimation(anim);


        // Restarts the preloader each time it ends, which makes the spin endless. It must be
        // assigned before the first load_animations call below; otherwise the first animation
        // would get a null listener and would not restart.
        listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                load_animations();
            }
        };

        load_animations();


        // These checks are independent ifs run in order, so when more than one is true the last
        // image set wins. Widths of 720 and above share the 720x1280 image. If none match, the
        // image from the layout stays.
        if (HardwareSettings.isDisplayEqual240(getResources().getDisplayMetrics()))
            iVDefaultScreen.setImageResource(R.drawable.default_240_320);

        if (HardwareSettings.isDisplayEqual320(getResources().getDisplayMetrics()))
            iVDefaultScreen.setImageResource(R.drawable.default_320_480);

        if (HardwareSettings.isDisplayEqual480(getResources().getDisplayMetrics()))
            iVDefaultScreen.setImageResource(R.drawable.default_480_800);

        if (HardwareSettings.isDisplayEqual540(getResources().getDisplayMetrics()))
            iVDefaultScreen.setImageResource(R.drawable.default_540_960);

        System.out.println("displaybreite: " + this.getResources().getDisplayMetrics());

        if (HardwareSettings.isDisplayEqual720(getResources().getDisplayMetrics()) || HardwareSettings.isDisplayGreater720(getResources().getDisplayMetrics()))
            iVDefaultScreen.setImageResource(R.drawable.default_720_1280);

        // Without a connection, only the dialog is shown. No background load starts and the
        // activity is not finished, so the user stays on the splash screen.
        if (CheckIntenertConnection.checkInternetConnection(this) == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Information");
            builder.setMessage("Sie haben keine aktive Datenverbindung. Um die App zu nutzen aktivieren Sie bitte die Datenverbindung und starten Sie die App neu.");
            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Closes the dialog first, then opens the system settings screen by its action
                    // string. The message tells the user to restart the app afterwards.
                    startActivity(new Intent("android.settings.SETTINGS"));
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Daten aktualisieren
            new GetLocationInformation().execute();
        }
    }

    Animation.AnimationListener listener;

    /**
     * Loads a new preloader animation from resources on each call and attaches the shared
     * listener, so every end triggers another load and start.
     */
    private void load_animations() {
        Animation animation;
        AnimationUtils animationUtils = new AnimationUtils();
        animation = animationUtils.loadAnimation(this, R.anim.preloader);
        animation.setAnimationListener(listener);
        ivPreloader.startAnimation(animation);
    }

    /**
     * Runs loadData on a worker thread. Navigation happens in onPostExecute on the main thread,
     * only after loadData has returned.
     */
    private class GetLocationInformation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Intent intent;

            // Opens the menu when user settings exist, otherwise the first-start location choice.
            // Both targets receive showPopUp=true.
            if (UserSettingsManager.isUserSettingItemAvailable(StartScreenActivity.this))
                intent = new Intent(StartScreenActivity.this, MenuActivity.class);
            else
                intent = new Intent(StartScreenActivity.this, LocationSelectionFirstStartActivity.class);

            intent.putExtra("showPopUp", true);
            startActivity(intent);
            // Finishing removes the splash screen from the back stack, so Back does not return to
            // it.
            StartScreenActivity.this.finish();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadData(StartScreenActivity.this);
            return null;
        }
    }

    /**
     * Both branches load the cache and rebuild the active id list. The first branch first seeds
     * and stores default user settings: tracking on, the first customer item, and every cms type
     * from Settings.cmsTypeList().
     */
    public void loadData(Context mContext) {

        if (!UserSettingsManager.isUserSettingItemAvailable(this)) {

            UserSettings userSettings = new UserSettings();

            // das Tracking wird standardmäßig aktiviert.
            userSettings.setTrackingActive(true);

            // Requires customerItemsList() to be non-empty, because get(0) is called on it.
            userSettings.setCustomerItem(DataSettings.customerItemsList().get(0));

            for (int i = 0; i < Settings.cmsTypeList().size(); i++)
                userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));

            UserSettingsManager.setUserSettingsItem(userSettings, this);

            CacheDataManager.loadCacheData(this);

            createActiveIdList();
        } else {
            CacheDataManager.loadCacheData(this);

            createActiveIdList();
        }
    }

    /**
     * Groups the cached active document ids by cms type. Each cached map's typ is translated with
     * getCmsTypeByWsCmsType, and its id list is appended to the matching field list. One map per
     * non-empty list is then written back in a fixed order: news, events, PDFs, service,
     * accessories, jobs, videos. Example: entries typ A with ids [1,2] and typ B with ids [3],
     * both translating to CONST_HOME_MENU_NEWS, become the single map {cmsType:
     * CONST_HOME_MENU_NEWS, activeDocumentIds: [1,2,3]}.
     */
    public void createActiveIdList() {

        ArrayList<HashMap<String, Object>> listIds = CacheDataManager.getCacheDataItem(this).getActiveDocumentIdList();

        for (int i = 0; i < listIds.size(); i++) {

            HashMap<String, Object> tmpMap = listIds.get(i);

            // cmsType must not be null, since equals is called on it. A type that translates to
            // none of the seven constants matches no branch, and its ids are dropped.
            String cmsType = Settings.getCmsTypeByWsCmsType((String) tmpMap.get("typ"));
            System.out.println("type:" + Settings.getCmsTypeByWsCmsType((String) tmpMap.get("typ")));

            // Unchecked cast: the stored value must be a list of Integer, and it must be non-null
            // whenever its type matches a branch below.
            ArrayList<Integer> ids = (ArrayList<Integer>) tmpMap.get("activeDocumentIds");

            if (cmsType.equals("CONST_HOME_MENU_NEWS"))
                listActiveIdsNews.addAll(ids);

            if (cmsType.equals("CONST_HOME_MENU_EVENTS"))
                listActiveIdsEvents.addAll(ids);

            if (cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS"))
                listActiveIdsPdf.addAll(ids);

            if (cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS"))
                listActiveIdsService.addAll(ids);

            if (cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS"))
                listActiveIdsZubehoer.addAll(ids);

            if (cmsType.equals("CONST_HOME_MENU_JOBS"))
                listActiveIdsJobs.addAll(ids);

            if (cmsType.equals("CONST_HOME_MENU_VIDEOS"))
                listActiveIdsVideos.addAll(ids);

        }

        // An empty list produces no map, so a type without active ids disappears from the stored
        // list.
        if (listActiveIdsNews.size() > 0) {
            HashMap<String, Object> mapNews = new HashMap<String, Object>();
            mapNews.put("cmsType", "CONST_HOME_MENU_NEWS");
            mapNews.put("activeDocumentIds", listActiveIdsNews);

            listActiveIdsWithMaps.add(mapNews);
        }

        if (listActiveIdsEvents.size() > 0) {
            HashMap<String, Object> mapEvents = new HashMap<String, Object>();
            mapEvents.put("cmsType", "CONST_HOME_MENU_EVENTS");
            mapEvents.put("activeDocumentIds", listActiveIdsEvents);

            listActiveIdsWithMaps.add(mapEvents);
        }

        if (listActiveIdsPdf.size() > 0) {
            HashMap<String, Object> mapPdf = new HashMap<String, Object>();
            mapPdf.put("cmsType", "CONST_HOME_MENU_PDFDOWNLOADS");
            mapPdf.put("activeDocumentIds", listActiveIdsPdf);

            listActiveIdsWithMaps.add(mapPdf);
        }

        if (listActiveIdsService.size() > 0) {
            HashMap<String, Object> mapService = new HashMap<String, Object>();
            mapService.put("cmsType", "CONST_HOME_MENU_SERVICEOFFERS");
            mapService.put("activeDocumentIds", listActiveIdsService);

            listActiveIdsWithMaps.add(mapService);
        }

        if (listActiveIdsZubehoer.size() > 0) {
            HashMap<String, Object> mapZubehoer = new HashMap<String, Object>();
            mapZubehoer.put("cmsType", "CONST_HOME_MENU_ACCESSORYOFFERS");
            mapZubehoer.put("activeDocumentIds", listActiveIdsZubehoer);

            listActiveIdsWithMaps.add(mapZubehoer);
        }

        if (listActiveIdsJobs.size() > 0) {
            HashMap<String, Object> mapJobs = new HashMap<String, Object>();
            mapJobs.put("cmsType", "CONST_HOME_MENU_JOBS");
            mapJobs.put("activeDocumentIds", listActiveIdsJobs);

            listActiveIdsWithMaps.add(mapJobs);
        }

        if (listActiveIdsVideos.size() > 0) {
            HashMap<String, Object> mapVideos = new HashMap<String, Object>();
            mapVideos.put("cmsType", "CONST_HOME_MENU_VIDEOS");
            mapVideos.put("activeDocumentIds", listActiveIdsVideos);

            listActiveIdsWithMaps.add(mapVideos);
        }

        // Fetches the cache item again and stores it with the rebuilt list. The stored maps hold
        // the field lists themselves, not copies.
        CacheDataItem cacheDataItems = CacheDataManager.getCacheDataItem(this);
        cacheDataItems.setActiveDocumentIdList(listActiveIdsWithMaps);

        CacheDataManager.setCacheDataItem(cacheDataItems, this);
    }

    /**
     * Only sets the flag. Navigation is driven by GetLocationInformation, not by this callback.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        onCompletionFinish = true;
    }
}
