/*
 * A ViewPager with both standard constructors, so it can be built in code or inflated from layout
 * XML, plus a package-visible pendingState field.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    Parcelable pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
