// Replacement for Luban (top.zibin.luban), which no registry serves: shrinks an image so its
// longer side is at most 1280 px and writes it as a JPEG (quality 60) into the target folder.
// Paths the filter refuses, and images that can't be decoded, are handed back unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final Context context;
    private String targetDir;
    private CompressionPredicate filter = path -> true;
    private final List<File> files = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        filter = predicate;
        return this;
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        for (File f : files) {
            // Compresses every accepted file; Luban leaves ones under 100 KB alone.
            out.add(filter.apply(f.getPath()) ? compress(f) : f);
        }
        return out;
    }

    private File compress(File f) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        // EXIF orientation is not applied, unlike Luban, which rotates JPEGs upright.
        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath(), opts);
        if (bitmap == null) {
            return f;
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + f.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
