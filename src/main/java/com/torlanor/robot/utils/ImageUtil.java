/*
 * Re-encodes image files in place or writes bitmaps to paths as compressed images.
 * getSimpleSizeImage decodes a file with a sample size based on its longer side and passes the
 * bitmap to getZipFile, which lowers JPEG quality until the bytes fit within 100 KB. getFile
 * decodes with a sample size based on width and overwrites the source file. Each writer deletes
 * any existing file at the target path first, prints I/O errors, and still returns the File.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {


    public static void showImage(Context ctx, ImageView preview, String url) {

    }

    public static File getFile(String imagePath) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, opts);

        int w = opts.outWidth;
        int h = opts.outHeight;

        // A file that does not decode as an image gives no file.
        if (w <= 0) {
            return null;
        }

        int zipWidth = 200;
        // Scales the height to keep the aspect ratio at a width of 200, e.g. 800x600 gives 150.
        h = h * zipWidth / w;

        opts.outHeight = h;
        opts.outWidth = zipWidth;

        // The sample factor is an integer: a width of 800 gives 4, and any width under 400 gives 0
        // or 1, which both decode at full size.
        opts.inSampleSize = w / zipWidth;
        opts.inInputShareable = true;
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int zip = 80; // 80意味着压缩掉20%
        // Encodes as JPEG at quality 80.
        bitmap.compress(Bitmap.CompressFormat.JPEG, zip, bos);

        // 如果文件大于100kb，则压缩
        if (bos.toByteArray().length / 1024 > 100) {
            bos.reset();
            // 这里将图片的20%压缩掉，把内容重新写到bos
            bitmap.compress(Bitmap.CompressFormat.JPEG, zip, bos);
            zip--;
        }

        // The output goes to the same path as the input, so the source image is replaced.
        File file = new File(imagePath);
        try {
            if (file.exists())
                file.delete();

            FileOutputStream fot = new FileOutputStream(file);
            fot.write(bos.toByteArray());
            fot.flush();
            fot.close();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File getImageFile(String imagePath, Bitmap bitmap) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int zip = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, zip, bos);

        // A null path returns null, but only after the bitmap has already been compressed.
        if (imagePath == null)
            return null;

        File file = new File(imagePath);
        try {
            if (file.exists())
                file.delete();

            FileOutputStream fot = new FileOutputStream(imagePath);
            fot.write(bos.toByteArray());
            fot.flush();
            fot.close();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    public static File getZipFile(String path, Bitmap bm) {
        File file = new File(path);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream stream = new FileOutputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int zip = 80;
            // PNG ignores the quality value. If this PNG output is 100 KB or less, it is written
            // as is.
            bm.compress(Bitmap.CompressFormat.PNG, zip, bos);

            // 大于100kb时逐步降低质量重新压缩
            while (bos.toByteArray().length / 1024 > 100) {
                bos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, zip, bos);
                
                zip--; // 再增加1%的压缩
            }

            stream.write(bos.toByteArray());
            stream.flush();
            stream.close();
            bos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static byte[] getImageByte(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Full-quality JPEG of the decoded file. The bytes can still be read after close because
        // ByteArrayOutputStream keeps its buffer.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        try {
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    public static File getSimpleSizeImage(String path) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, opts);

        int w = opts.outWidth;
        int h = opts.outHeight;
        int maxHeight = 480;
        int maxWidth = 320;
        opts.inJustDecodeBounds = false;
        int be = 0;
        // 下面开始计算bitmap的压缩比
        if (w > h && w > maxWidth) {
            be = w / maxWidth;
        } else if (h > w && h > maxHeight) {
            be = h / maxHeight;
        }
        if (be <= 0)
            be = 1;
        opts.inSampleSize = be;
        // 设置为ture,表示系统在内存不够的情况下可以强制回收图片
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // 加载图片
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        // getZipFile writes the result back over the file at path.
        return getZipFile(path, bm);
    }
}
