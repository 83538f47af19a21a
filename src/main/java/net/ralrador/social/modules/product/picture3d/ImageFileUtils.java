/*
 * Collects image file paths from a directory and from each of its immediate subdirectories,
 * ordered by sorting names numerically, and shows a decoded image file in an ImageView.
 * listImagePaths drives the walk, while sortFilesByNumber, isImageFile and isVisibleName order and
 * filter each directory's entries.
 */
package net.ralrador.social.modules.product.picture3d;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

public class ImageFileUtils {

    public static List<String> listImagePaths(String dirPath) {

        List<String> imgPaths = new ArrayList<String>();
        File dirFile = new File(dirPath);
        // If dirPath exists but is a file, listFiles returns null and the sort turns that into an
        // empty array, so the result is empty.
        if (dirFile.exists()) {
            // Sort the files list by number
            File[] files = sortFilesByNumber(dirFile.listFiles());
            // A subdirectory's images are added where the subdirectory sorts. Example: with
            // entries "1" (a folder holding "a.jpg") and "2.png", the result is "1/a.jpg" then
            // "2.png". Only one level below dirPath is read, and "__MACOSX" folders are skipped.
            for (File file : files) {
                // get the files from the folders which are under the parent
                // folder
                if (file.isDirectory() &&
                        !"__MACOSX".equals(file.getName())) {
                    File[] subFiles = sortFilesByNumber(file.listFiles());
                    for (File subFile : subFiles) {
                        if (isImageFile(subFile.getPath()) &&
                                isVisibleName(subFile.getName())) {
                            imgPaths.add(subFile.getPath());
                        }
                    }
                }
                // get the files of the parent folder
                if (file.isFile() && isImageFile(file.getPath()) &&
                        isVisibleName(file.getName())) {
                    imgPaths.add(file.getPath());
                }
            }
        }

        return imgPaths;
    }

    public static void showImage(ImageView imgView, String imgFilePath) {
        // BitmapFactory.decodeFile returns null for a file it cannot decode, and that null clears
        // the view.
        imgView.setImageBitmap(BitmapFactory.decodeFile(imgFilePath));
    }

    /**
     * Sorts in place with a bubble sort on the numeric value of each name without its extension,
     * parsed by AuthorshipIndexUtil.toInt with 0 as the fallback argument. It swaps only when
     * strictly greater, so equal numbers keep listFiles order. Example: "10.png", "2.png" compare
     * 10 > 2 and swap, giving "2.png", "10.png" rather than text order.
     */
    private static File[] sortFilesByNumber(File[] files) {
        if (files == null) {
            return new File[0];
        }
        for (int i = 0; i < files.length - 1 ; i++) {
            for (int j = 0; j < files.length - i - 1; j++) {
                int num1 = AuthorshipIndexUtil.toInt(numberPart(files[j].getName()), 0);
                int num2 = AuthorshipIndexUtil.toInt(numberPart(files[j + 1].getName()), 0);
                if (num1 > num2) {
                    File temp = files[j];
                    files[j] = files[j + 1];
                    files[j + 1] = temp;
                }
            }
        }
        return files;
    }

    /**
     * Drops the text from the last dot on: "12.jpg" gives "12", "a.b.png" gives "a.b", and a name
     * with no dot is returned whole.
     */
    private static String numberPart(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Matches the lowercased text after the last dot, so "photo.JPG" passes. With no dot, the
     * whole path is compared.
     */
    @SuppressLint("DefaultLocale")
    private static boolean isImageFile(String filePath) {
        int dotPostion = filePath.lastIndexOf(".");
        String extName = filePath.substring(dotPostion + 1, filePath.length()).toLowerCase();
        return extName.equals("jpg") || extName.equals("png")
                || extName.equals("jpeg") || extName.equals("bmp");
    }

    /**
     * Rejects names that start with a dot, such as ".thumb.png".
     */
    @SuppressLint("DefaultLocale")
    private static boolean isVisibleName(String fileName) {
        return fileName.indexOf(".") != 0;
    }

}
