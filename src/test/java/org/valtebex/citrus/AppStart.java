/*
 * Starts the app through the shared test base and reads the started MainActivity's action bar
 * title, its mainMenu field and the map rows. It then draws the whole window into a bitmap to save
 * as the screenshot.
 */
package org.valtebex.citrus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.valtebex.AppTestCase;

/**
 * The app's start, not a test: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * runs the launcher screen against the web service stand-in, prints what it shows and writes
 * target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        Menu menu = main.mainMenu;
        // The null check lets the run go on when mainMenu is null, listing no items instead of
        // failing.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isEnabled() ? "" : " (disabled)"));
        }
        for (String row : mapRows(main)) {
            System.out.println("Map: " + row);
        }
        View screen = main.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap throws for a width
        // or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
