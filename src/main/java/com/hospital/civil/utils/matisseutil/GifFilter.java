/*
 * Matisse filter that refuses GIFs narrower or shorter than a minimum, or larger than a byte
 * limit, by returning a dialog cause; any other item gets null, which lets it be picked.
 */
package com.hospital.civil.utils.matisseutil;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.EnumSet;
import java.util.Set;

/**
 * GIF 过滤：尺寸太小或文件太大的不能选
 */
public class GifFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering is checked against the GIF-only set from constraintTypes, so other types
        // return null before the size checks.
        if (!needFiltering(context, item)) {
            return null;
        }
        if (item.width < mMinWidth || item.height < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in whole megabytes by integer division, so 5242880 bytes shows as
            // 5 and 3000000 bytes as 2.
            return new IncapableCause(IncapableCause.DIALOG, String.format("GIF 图片宽高需不小于 %dx%d，且不大于 %dM", mMinWidth, mMinHeight, mMaxSize / 1024 / 1024));
        }
        return null;
    }
}
