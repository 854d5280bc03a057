/*
 * Supplies a view pager with a new PageFragment for each position, built from the position and the
 * stored context and retained across configuration changes.
 */
package de.alnotec.android.audi_zentrum_trier;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PageAdapter extends FragmentPagerAdapter
{

    public void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Starts at 0, so getCount reports no pages until setPageCount is called.
     */
    private int pageCount;
    public Context menuContext;

    public PageAdapter(final FragmentManager fm, final Context context) {
        super(fm);
        // Passed into every fragment created by getItem.
        this.menuContext = context;
    }

    @Override
    public Fragment getItem(final int pos) {

        final PageFragment f = new PageFragment(pos, this.menuContext);
        f.context = this.menuContext;
        f.setRetainInstance(true);

        return f;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
