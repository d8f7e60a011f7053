package com.zenvavo.shijianlin;

import backend.BackendServer;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** Every test runs the app on the device stand-in against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer backend;
	protected Device d;

	@Before
	public void startHost() throws IOException {
		// Port 0 lets the system pick a free port, so each test gets its own backend and tests
		// never collide on a port.
		backend = BackendServer.start(0);
		// Points the app's requests at this test's backend port.
		Device.useBackend(backend.getPort());
		d = new Device();
	}

	@After
	public void stopBackend() throws IOException {
		// Runs even when the test fails, so the backend never outlives its test.
		backend.stop();
	}

	protected String text(String id) {
		return ((TextView) d.find(id)).getText().toString();
	}

	/** A small picture file, as one in the device's gallery. */
	protected static String picture() throws IOException {
		// A new temporary file on every call, so no two callers share one picture.
		File png = File.createTempFile("photo", ".png");
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFF00AA00);
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png.getPath();
	}

	/** Logs in through the login screen as the seeded user 13800138000 and lands on the main screen. */
	protected void login() {
		d.start(LoginActivity.class);
		d.type("username", "13800138000");
		d.type("password", "123456");
		d.tap("login");
		// Fails right here if the login did not reach the main screen.
		assertEquals(MainActicity.class, d.top().getClass());
	}
}
