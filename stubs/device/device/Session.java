// Device stand-in, the start command's side: runs the app's launcher activity (LoginActivity) in Robolectric with
// the backend stand-in, and lets a person use it by typed commands on standard input (see HELP). Started by
// Session.main (README), which runs this class as a Robolectric session so the app gets its Android host.
package device;

import backend.BackendServer;
import com.zenvavo.shijianlin.Activity.LoginActivity;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
	static final String HELP = "commands: screen | tap <id or text> | type <id> <text or y-m-d> (a wheel: type <its value> <new value>) | row <id> <n> | back\n"
			+ "  | start <Activity.Name or Cunyou.Activity.Name> [key=value | key:int=n ...] | pick <image file>\n"
			+ "  | wait <seconds> | shot <file.png> | help | quit";

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Session.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
		Device.useBackend(backend.getPort());
		System.out.println("backend stand-in on 127.0.0.1:" + backend.getPort());
		Device d = new Device();
		d.start(LoginActivity.class);
		System.out.print(d.messages() + d.screen() + HELP + "\n> ");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; System.out.print("> ")) {
			String[] w = line.trim().split("\\s+", 3);
			try {
				boolean show = true;
				switch (w[0]) {
				case "": show = false; break;
				case "screen": break;
				case "tap": d.tap(line.trim().substring(4)); break;
				case "type": d.type(w[1], w.length > 2 ? w[2] : ""); show = false; break;
				case "row": d.row(w[1], Integer.parseInt(w[2])); break;
				case "back": d.back(); break;
				case "pick": d.pick(w[1]); break;
				case "wait": d.waitSeconds(Double.parseDouble(w[1])); break;
				case "shot": d.shot(new File(w[1])); show = false; System.out.println("saved " + w[1]); break;
				case "start":
					String[] p = line.trim().split("\\s+");
					String name = p[1].startsWith("com.") || p[1].startsWith("myview.") ? p[1] : "com.zenvavo.shijianlin." + p[1];
					d.start(Class.forName(name).asSubclass(Activity.class), Arrays.copyOfRange(p, 2, p.length));
					break;
				case "quit": backend.stop(); return;
				default: show = false; System.out.println(HELP);
				}
				System.out.print(d.messages());
				if (show) System.out.print(d.screen());
			} catch (Exception e) {
				System.out.println("! " + e);
			}
		}
		backend.stop();
	}
}
