/*
 * Feeds a vehicle-detail view pager with picture pages. Each position gets a
 * PageFragmentVehicleDetail_Pictures that keeps the position and a reference to this adapter's
 * current picture list, so it shows the bitmap at that index.
 */
package de.alnotec.android.audi_zentrum_trier;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PageAdapter_VehicleDetail extends FragmentPagerAdapter
{

    public void setPictures(final ArrayList<Bitmap> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<Bitmap> getPictures() {
        return this.pictures;
    }

    /**
     * Replaced by setPictures; fragments created earlier keep the list they were given.
     */
    private ArrayList<Bitmap> pictures = new ArrayList<Bitmap>();

    /**
     * Independent of the picture count: with a count of 4 and 3 pictures, page 3 shows no image.
     */
    public void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }

    private int pageCount;
    /**
     * Stays null unless assigned from outside, since the constructor does not set it.
     */
    public Context menuContext;


    public PageAdapter_VehicleDetail(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int pos) {

        final PageFragmentVehicleDetail_Pictures f = new PageFragmentVehicleDetail_Pictures(pos, this.pictures);
        f.context = this.menuContext;

        final Bundle data = new Bundle();
        data.putInt("currentpage", pos+1);

        return f;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    public void addPicturesToList(final Bitmap bm) {
        this.pictures.add(bm);
    }

}
