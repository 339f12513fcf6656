/*
 * Builds intents for picking a gallery image or taking a camera photo, then processes the chosen
 * photo: it rotates the photo by its EXIF tag, shrinks it to a fraction of the screen width,
 * overwrites the file as JPEG and registers it in MediaStore. The field mCurrentPhotoPath links
 * these steps. createImageFile sets it when an intent builder runs, handleChooseImage replaces it
 * with the path behind a gallery URI, and getThumbnail, scaleImage and
 * getBitmapFromCurrentFilePath read it. An intent builder or handleChooseImage must therefore run
 * before those readers, or they see null or an earlier file.
 */
package me.taltetra.android.helper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import me.taltetra.android.R;
import me.taltetra.android.Utils.Utils;

import rx.Observable;
import rx.Subscriber;

public class PickImageHelper {
    private Context mContext;

    public PickImageHelper(Context context) {
        mContext = context;
    }

    /**
     * Absolute path of the photo being handled. It is null until createImageFile or a gallery
     * result sets it, and it is replaced whenever a builder creates a new temp file.
     */
    private String mCurrentPhotoPath;

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /**
     * Returns a chooser over ACTION_PICK for images, with a camera capture intent added as an
     * initial option that writes into a new temp file. If that file cannot be created, the chooser
     * is still returned, without the camera option.
     */
    public Intent getTakePictureIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        String title = mContext.getString(R.string.select_or_take_pic);
        Intent chooserIntent = Intent.createChooser(intent, title);
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chooserIntent;
    }

    /**
     * On success this returns the bare camera capture intent, with CAMERA_FACING 0 and output to a
     * new temp file, not the chooser. If the temp file cannot be created, it returns the gallery
     * chooser instead.
     */
    public Intent getJustTakePictureIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");

        String title = mContext.getString(R.string.select_or_take_pic);
        intent.setAction(Intent.ACTION_PICK);
        Intent chooserIntent = Intent.createChooser(intent, title);
        Intent takePictureIntent;
        try {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        } catch (Exception e) {
            e.printStackTrace();
            return chooserIntent;
        }
        return takePictureIntent;
    }


    /**
     * Like getJustTakePictureIntent, but CAMERA_FACING is 1 and the chooser is returned with the
     * camera as an initial option. On failure it returns null, so callers must check before
     * starting it.
     */
    public Intent getJustTakePictureFrontCameraIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        String title = mContext.getString(R.string.select_or_take_pic);
        Intent chooserIntent = Intent.createChooser(intent, title);
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            Uri outputUri = Uri.fromFile(createImageFile());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return chooserIntent;
    }

    /**
     * Creates an empty .jpg in the external storage root and records its path in
     * mCurrentPhotoPath; the camera app fills it through EXTRA_OUTPUT.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "JPEG_cache_" + new Date().getTime() / 1000;
        File storageDir = Environment.getExternalStorageDirectory();
        // Falls back to a fixed directory when getExternalStorageDirectory returns null.
        if (storageDir == null) {
            storageDir = new File("/mnt/image");
        }
        // createTempFile inserts random characters between prefix and suffix, so two calls within
        // the same second still get distinct files even though the seconds-based prefix matches.
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Per subscription, decodes, rotates, scales to full screen width, rewrites and registers the
     * recorded photo, then emits the scaled bitmap once and completes. Any Exception goes to
     * onError. The work repeats on each subscription and runs on whatever thread subscribes.
     */
    public Observable<Bitmap> getThumbnail() {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bm = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
                    // A missing tag defaults to 1 (normal), which matches no case, so the decoded
                    // bitmap is kept; flipped orientations are also left as decoded.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bm = Utils.rotateBitmap(mCurrentPhotoPath, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bm = Utils.rotateBitmap(mCurrentPhotoPath, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bm = Utils.rotateBitmap(mCurrentPhotoPath, 270);
                            break;
                    }

                    int WIDTH_SIZE = Utils.getScreenWidth(mContext);
                    // Keeps the aspect ratio at full screen width, multiplying before dividing to
                    // keep integer precision. For example, a 3000x4000 source on a 1080-wide
                    // screen gives 4000*1080/3000 = 1440. A null bitmap from decodeFile throws
                    // here and ends in onError.
                    int HEIGHT_SIZE = bm.getHeight() * WIDTH_SIZE / bm.getWidth();

                    bm = Bitmap.createScaledBitmap(bm, WIDTH_SIZE, HEIGHT_SIZE, false);

                    File imgFile = new File(mCurrentPhotoPath);
                    // Replaces the full-size file in place with the scaled JPEG at quality 100;
                    // insertImage then registers it with the file name as both title and
                    // description.
                    FileOutputStream out = new FileOutputStream(imgFile);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                            mCurrentPhotoPath, imgFile.getName(),
                            imgFile.getName());

                    subscriber.onNext(bm);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }
        });

    }

    /**
     * A result carrying a URI is treated as a gallery pick, so its file path is resolved and that
     * file is scaled. A null result with a recorded path is taken as a camera capture written to
     * the EXTRA_OUTPUT file. A non-null result without a URI does nothing.
     */
    public void handleChooseImage(Intent data) {
        if (data != null && data.getData() != null) {
            mCurrentPhotoPath = getPhotoPath(data);
            scaleImage();
        } else if (data == null && mCurrentPhotoPath != null) {
            scaleImage();
        }
    }

    /**
     * Reads the MediaStore DATA column for the URI. It returns null when the query gives no
     * cursor, when there is no row (moveToFirst leaves the cursor after last), or when the column
     * is absent (getColumnIndex gives -1).
     */
    private String getPhotoPath(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = mContext.getContentResolver().query(
                selectedImage, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String tmpPhotoPath = columnIndex < 0 || cursor.isAfterLast() ? null : cursor.getString(columnIndex);
        cursor.close();
        return tmpPhotoPath;
    }

    public Bitmap getBitmapFromIntent(Intent intent) {
        // Proceeds only when the result carries a "data" extra and a URI. The file is then found
        // through the intent's URI, not through that extra.
        if (intent != null && intent.getData() != null && intent.getExtras() != null && intent.getExtras().get("data") != null) {
            // getPhotoPath can return null here when the URI's query yields no cursor, row or DATA
            // column.
            return Utils.decodeSampledBitmapFromResource(getPhotoPath(intent), 320, 480);
        }
        return null;
    }


    /**
     * Decodes the recorded photo through Utils. If that runs out of memory, it retries with
     * inSampleSize 4, which reads every fourth pixel per axis: 4000x3000 becomes 1000x750, a
     * sixteenth of the pixels. Returns null when no path is recorded.
     */
    public final Bitmap getBitmapFromCurrentFilePath() {
        Bitmap bitmap;
        if (getCurrentPhotoPath() != null) {
            try {
                bitmap = Utils.decodeSampledBitmapFromResource(getCurrentPhotoPath(), 320, 480);
            } catch (OutOfMemoryError ex) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(getCurrentPhotoPath(), options);
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Runs the same rotate, scale, overwrite and register steps as getThumbnail, but
     * synchronously, to half the screen width, and with failures only printed. For example, a
     * 1080-wide screen gives width 540, so a 4000x3000 image becomes 540x405.
     */
    public void scaleImage() {
        try {
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeFile(mCurrentPhotoPath);
            } catch (OutOfMemoryError ex) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                bm = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
            }

            ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bm = Utils.rotateBitmap(mCurrentPhotoPath, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bm = Utils.rotateBitmap(mCurrentPhotoPath, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bm = Utils.rotateBitmap(mCurrentPhotoPath, 270);
                    break;
            }

            int WIDTH_SIZE = Utils.getScreenWidth(mContext) / 2;
            int HEIGHT_SIZE = bm.getHeight() * WIDTH_SIZE / bm.getWidth();

            bm = Bitmap.createScaledBitmap(bm, WIDTH_SIZE, HEIGHT_SIZE, false);

            File imgFile = new File(mCurrentPhotoPath);
            FileOutputStream out = new FileOutputStream(imgFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    mCurrentPhotoPath, imgFile.getName(),
                    imgFile.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
