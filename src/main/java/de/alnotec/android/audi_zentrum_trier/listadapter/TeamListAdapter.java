/*
 * Shows CMS content entries as rows, each with a preview image, a headline and a one-line subline.
 * Each getView call inflates a new row, casts the element at the position to CmsContentItem, and
 * may rescale its bitmap to fit the screen density. The headline gets a typeface loaded from the
 * app's assets, and newlines are stripped from the subline before display.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.settings.HardwareSettings;

import java.util.List;

/**
 * T is not checked: getView casts every element to CmsContentItem, so a list of anything else
 * throws ClassCastException when its row is drawn.
 */
public class TeamListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mTeamList;
    private Typeface cFont;

    public TeamListAdapter(Context mContext, List<T> newsItemList) {
        this.mContext = mContext;
        this.mTeamList = newsItemList;
    }

    @Override
    public int getCount() {
        return mTeamList.size();
    }

    @Override
    public Object getItem(int i) {
        return mTeamList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View item_view, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(mContext);

        if (item_view == null) {
            inflater.inflate(R.layout.list_cms_content, null);
        }

        /**************************Set Font-Style for Headline*****************************/
        cFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

        // The entry is used as-is: its image, headline and subline must be non-null for the
        // scaling, setText and contains calls below.
        CmsContentItem entry = (CmsContentItem) mTeamList.get(i);

        View view = inflater.inflate(R.layout.items_listview_cms_content, null);

        /**************************Define image View*****************************/
        ImageView ivPreviewImage = (ImageView) view.findViewById(R.id.previewImageCmsContent);

        /**************************Implementation Hardware specific dimensions*****************************/
        if (HardwareSettings.isDisplayEqual320(view.getResources().getDisplayMetrics()) || HardwareSettings.isDisplayLess320(view.getResources().getDisplayMetrics())) {
            // The scaled bitmap is written back into the entry, so the item's stored image becomes
            // the 80 by 80 copy, and every later getView for it scales that copy again.
            entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 80, 80, true));
        }
        // This check runs independently of the one above; a display matching it stores and shows a
        // 120 by 120 copy, while displays matching neither keep the original bitmap.
        if (HardwareSettings.isDisplayEqual480(view.getResources().getDisplayMetrics())) {
            entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 120, 120, true));
        }

        ivPreviewImage.setImageBitmap(entry.getImage());

        /**************************Implementation of the Headline*****************************/
        TextView tvHeadline = (TextView) view.findViewById(R.id.tvCmsContentHeadline);
        tvHeadline.setText(entry.getHeadline());
        tvHeadline.setTypeface(cFont);

        /**************************Implementation of the Subline*****************************/
        TextView tvsubline = (TextView) view.findViewById(R.id.tvCmsContentSubline);
        tvsubline.setText(entry.getSubline());
        // Line breaks are removed without adding a space, e.g. "Diesel\nAutomatic" is shown as
        // "DieselAutomatic"; the first setText above is then overwritten.
        if (entry.getSubline().contains("\n")) {
            String subline = entry.getSubline().replace("\n", "");
            tvsubline.setText(subline);
        }

        return view;
    }
}
