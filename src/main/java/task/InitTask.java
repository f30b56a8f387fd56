package task;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import launcher.BaseTask;
import launcher.ThreadMode;

/**
 * A launch task made from a block: it runs the block with the application, on the main thread.
 */
public class InitTask extends BaseTask {

    public final Function1<Application, Unit> block;

    public InitTask(Function1<Application, Unit> block) {
        super(false, ThreadMode.MAIN);
        this.block = block;
    }

    @Override
    public void run(String processName, Application context) {
        block.invoke(context);
    }
}
