package com.alroto.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher in Robolectric, the host here: installs three example apps, lets the loader
 * finish, prints what the workspace and the drawer show and saves the window as target/launcher.png.
 * Run: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        LauncherTest.install("com.example.mail", "Mail");
        LauncherTest.install("com.example.camera", "Camera");
        LauncherTest.install("com.example.maps", "Maps");
        LauncherTest.addFavorite(0, "Camera", "com.example.camera/com.example.camera.Main", -100, 0, 0, 0);
        LauncherTest.addFavorite(0, "Mail", "com.example.mail/com.example.mail.Main", -101, 0, 0, 0);
        Launcher launcher = LauncherTest.start();

        System.out.println("Workspace, page " + launcher.getCurrentWorkspaceScreen() + ": "
                + LauncherTest.texts(launcher.workspace));
        System.out.println("Hotseat: " + LauncherTest.texts(launcher.hotseat));
        System.out.println("Drawer: " + LauncherTest.drawer(launcher));

        View window = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
