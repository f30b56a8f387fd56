package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import login.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class OpenAllScratchTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void openAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13800000000\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        StringBuilder errors = new StringBuilder();
        for (String path : System.getProperty("routes", "choosedept,replaychoosedept,offlinestartcheck,offlinescheck,replayofflinescheck,offlinecheckbegindetail,chooseinventoryshelf,offlinecheckinputgoods,offlineinputgoodsdate,offlinereplayeditgoods,replayinputgoodsdate,ordertomyshop,mycomment,truckcomment,punchclock").split(",")) {
            Router.getInstance().build(path).navigation(app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildActivity(c, intent).setup();
                errors.append(path).append(": ok ").append(c.getSimpleName()).append('\n');
            } catch (Throwable e) {
                java.io.StringWriter w = new java.io.StringWriter();
                e.printStackTrace(new java.io.PrintWriter(w));
                String[] lines = w.toString().split("\n");
                errors.append(path).append(": ");
                for (int i = 0; i < Math.min(8, lines.length); i++) errors.append(lines[i]).append('\n');
            }
        }
        System.out.println("OPENALL\n" + errors);
    }
}
