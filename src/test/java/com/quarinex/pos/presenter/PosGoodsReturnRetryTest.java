/*
 * Builds the presenter's retry handler with a null second argument and a RecheckCounter sized from
 * the presenter's own retryCount and timeoutMs. It then sends the same HttpRetryException through
 * the progress step one time more than retryCount. After that it expects the delay function's
 * Observable to fail with that exception, not to schedule another recheck.
 */
package com.quarinex.pos.presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpRetryException;

import api.RecheckCounter;
import io.reactivex.Observable;

/**
 * The refund recheck of a return whose view shows no retry dialog (the plain loading indicator).
 */
@RunWith(RobolectricTestRunner.class)
public class PosGoodsReturnRetryTest {

    @Test
    public void withoutADialogTheRecheckEndsAfterItsLimit() throws Exception {
        PosGoodsReturnPresenter presenter = new PosGoodsReturnPresenter();
        PosGoodsReturnPresenter$RetryHandler handler = new PosGoodsReturnPresenter$RetryHandler(presenter, null,
                new RecheckCounter(presenter.retryCount, presenter.timeoutMs));
        HttpRetryException noData = new HttpRetryException(null, 1);
        // i runs from 0 to retryCount inclusive: with retryCount 3 the progress step runs four
        // times, one past the limit.
        for (int i = 0; i <= presenter.retryCount; i++) {
            new PosGoodsReturnPresenter$RetryHandler$RetryProgress(handler).accept(noData);
        }

        ((Observable<?>) new PosGoodsReturnPresenter$RetryHandler$RetryDelay(handler).apply(noData)).test().assertError(noData);
    }
}
