package com.zentero.outsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a nine-patch source image (.9.png, with its one-pixel marker border) into a stretching
 * drawable. Black pixels on the top and left borders mark the stretchable columns and rows, those
 * on the bottom and right borders the content area.
 */
final class NinePatchDecoder {

    private static final int MARK = 0xff000000;
    /** Res_png_9patch's colour for a region that is not one solid colour. */
    private static final int NO_COLOR = 0x00000001;

    private NinePatchDecoder() {
    }

    static Drawable decode(Context context, InputStream input) {
        Bitmap source = BitmapFactory.decodeStream(input);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width < 3 || height < 3) {
            return new BitmapDrawable(context.getResources(), source);
        }
        List<Integer> xDivs = marks(source, 1, 0, 1, 0, width - 2);
        List<Integer> yDivs = marks(source, 0, 1, 0, 1, height - 2);
        List<Integer> xContent = marks(source, 1, height - 1, 1, 0, width - 2);
        List<Integer> yContent = marks(source, width - 1, 1, 0, 1, height - 2);
        Bitmap image = Bitmap.createBitmap(source, 1, 1, width - 2, height - 2);
        Rect padding = new Rect(
                xContent.isEmpty() ? 0 : xContent.get(0),
                yContent.isEmpty() ? 0 : yContent.get(0),
                xContent.isEmpty() ? 0 : width - 2 - xContent.get(xContent.size() - 1),
                yContent.isEmpty() ? 0 : height - 2 - yContent.get(yContent.size() - 1));
        return new CacheableDrawable(context.getResources(), image, chunk(xDivs, yDivs, padding), padding, null);
    }

    /**
     * Walks count border pixels from (x, y) by (dx, dy) and returns the start and end offsets of
     * each run of black pixels, relative to the image inside the border.
     */
    private static List<Integer> marks(Bitmap bitmap, int x, int y, int dx, int dy, int count) {
        List<Integer> divs = new ArrayList<Integer>();
        boolean inside = false;
        for (int i = 0; i < count; i++) {
            boolean mark = bitmap.getPixel(x + dx * i, y + dy * i) == MARK;
            if (mark != inside) {
                divs.add(i);
                inside = mark;
            }
        }
        if (inside) {
            divs.add(count);
        }
        return divs;
    }

    /** The serialized Res_png_9patch chunk that NinePatch reads, in native byte order. */
    private static byte[] chunk(List<Integer> xDivs, List<Integer> yDivs, Rect padding) {
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors)).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1).put((byte) xDivs.size()).put((byte) yDivs.size()).put((byte) colors);
        int yDivsOffset = 32 + 4 * xDivs.size();
        buffer.putInt(32).putInt(yDivsOffset);
        buffer.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
        buffer.putInt(yDivsOffset + 4 * yDivs.size());
        for (int div : xDivs) {
            buffer.putInt(div);
        }
        for (int div : yDivs) {
            buffer.putInt(div);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
