/*
 * Loads image files from the res folder under PathConfig.baseDir into Drawables and applies them
 * to views. getInstance creates the shared loader and the shared BitmapLruCache. loadDrawable
 * checks that cache by file name, decodes the file on a miss (nine-patch or plain bitmap) and
 * stores the result. The setBackground, setStateBackground and setImage helpers all call
 * loadDrawable and log failures instead of throwing.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zentero.framework.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ResourceLoader {


    public static ResourceLoader instance; // 单实例
    public static BitmapLruCache bitmapCache; // 单实例
    private Context context;
    public static Lock lock;

    private ResourceLoader(Context context) {

        this.context = context;
    }

    /**
     * The loader is created once and keeps the Activity from that first call; later calls return
     * it without storing their argument. The cache maxSize is a quarter of Runtime.maxMemory(), so
     * a 268435456-byte heap limit gives 67108864. An existing BitmapLruCache.instance is reused
     * rather than replaced.
     */
    public static ResourceLoader getInstance(Activity context) {
        if (ResourceLoader.instance == null) {
            lock = new ReentrantLock();
            try {
                lock.lock();
                if (ResourceLoader.instance == null) {
                    ResourceLoader.instance = new ResourceLoader(context);
                }
            } finally {
                lock.unlock();
            }

        }
        if (bitmapCache == null) {
            long memclass = Runtime.getRuntime().maxMemory();
            CacheConfig config = new CacheConfig();
            config.maxSize = Math.round(0.25f * memclass);
            if (BitmapLruCache.instance == null) {
                BitmapLruCache.instance = new BitmapLruCache(config);
            }
            bitmapCache = BitmapLruCache.instance;
        }
        return ResourceLoader.instance;
    }


    // 资源读完之后，这里会进行关闭
    private static void closeStream(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {

                LogUtil.e("LoadResource", "", e);
            }
        }

    }

    // 打开读取文件流
    private static InputStream openStream(String fileName) {
        InputStream inputstream = null;
        try {
            if (fileName != null && !"".equalsIgnoreCase(fileName)) {
                File file = new File(PathConfig.baseDir + "res" + File.separator + fileName);
                if (file.exists()) {
                    inputstream = new FileInputStream(file);
                }
            }
        } catch (IOException e) {
            LogUtil.e("LoadResource", "IOException", e);
        }
        return inputstream;
    }

    // 磁盘读资源
    public final Drawable loadDrawable(String fileName) {
        Drawable drawable = null;
        InputStream inputStream = null;
        if (bitmapCache != null) {
            if (bitmapCache.cache != null) {
                // Entries are keyed by the exact file name passed in, so the same image under
                // another name is decoded and cached separately.
                drawable = (Drawable) bitmapCache.cache.get(fileName);
            }
            if (drawable != null) {
                /*
				 * 这里采用，每次获取的Drawable实例都是新的，但是都是浅拷贝，实际使用的内部Bitmap都是一份
				 * 好处：既尽可能的节省了系统资源，也不会出现Drawable同步修改的问题。 少量系统资源的开销：构造与
				 * ConstantState 绑定的临时实例
				 */
                drawable = drawable.getConstantState().newDrawable();
            } else {
                try {
                    inputStream = openStream(fileName);
                    if (inputStream != null) {
                        // 获取资源类型
                        if (fileName.contains(".9")) {
                            drawable = NinePatchDecoder.decode(context, inputStream);
                        } else {
                            drawable = BitmapDrawable.createFromStream(
                                    inputStream, null);
                        }
                    }
                    closeStream(inputStream);
                } catch (Exception e) {
                    LogUtil.e("LoadResource", "Exception", e);
                }
                // 放入缓存
                if (fileName != null && drawable != null && bitmapCache.cache != null) {
                    if (drawable instanceof CacheableDrawable) {
                        ((CacheableDrawable) drawable).setCached(true);
                    }
                    bitmapCache.cache.put(fileName, drawable);
                }
            }

        } else {
            // 转化成Drawable
            try {
                inputStream = openStream(fileName);
                if (inputStream != null) {
                    // 获取资源类型
                    if (fileName.contains(".9")) {
                        drawable = NinePatchDecoder.decode(context, inputStream);
                    } else {
                        drawable = BitmapDrawable.createFromStream(inputStream,
                                null);
                    }
                }
                closeStream(inputStream);
            } catch (Exception e) {
                LogUtil.e("LoadResource", "Exception", e);
            }
        }
        return drawable;
    }

    // 设置背景图片
    public final void setBackground(View view, String fileName) {
        try {
            Drawable drawable = loadDrawable(fileName);
            view.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            LogUtil.e("LoadResource", "--Exception--", e);
        }
    }

    // 设置背景图片
    public final void setStateBackground(View view, String normalFileName,
                                         String pressedFileName, String defaultFileName) {
        try {
            Drawable normal = loadDrawable(normalFileName);
            Drawable pressed = loadDrawable(pressedFileName);
            Drawable def = loadDrawable(defaultFileName);
            StateListDrawable d = new StateListDrawable();
            d.addState(
                    new int[]{android.R.attr.state_pressed,
                            android.R.attr.state_enabled}, pressed);
            d.addState(new int[]{android.R.attr.state_enabled,
                    android.R.attr.state_focused}, pressed);
            d.addState(new int[]{android.R.attr.state_enabled}, normal);
            d.addState(new int[]{android.R.attr.state_focused}, pressed);
            d.addState(new int[]{}, def);
            // fill background
            view.setBackgroundDrawable(d);
        } catch (Exception e) {
            LogUtil.e("LoadResource", "", e);
        }
    }

    // 设置图片
    public final void setImage(ImageView imageView, String fileName) {
        try {
            Drawable drawable = loadDrawable(fileName);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            LogUtil.e("LoadResource", "", e);
        }
    }
}
