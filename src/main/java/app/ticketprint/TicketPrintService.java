/*
 * Runs one background thread that loads unprinted orders from the order API into a
 * LinkedTicketQueue, prints each ticket through the printer from PrinterFactory, and reports
 * printed order numbers back to the server. Flags shared by the public calls and the worker decide
 * what it does: running and paused gate the loop, suspended stops tickets being taken off the
 * queue, autoPrintEnabled chooses between fetching more orders and resetting, and printing holds
 * the loop while one ticket is in flight. Public methods set these flags and start the thread.
 * Results go to the TicketCallback and TicketPrintCallback stored under tag "0", delivered on the
 * main thread.
 */
package app.ticketprint;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.basic.app.ExApplication;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.printer.core.wifi.WifiPrinter;
import com.daldenia.printer.model.OrderListModel;
import com.daldenia.printer.model.TicketPrintModel;

import printer.Printer;
import printer.PrintCallback;
import printing.PrintCallbacks;
import printer.PrinterCheckCallback;

import appconfig.AppConfig;

import remote.OrderApi;
import remote.RetryPolicy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpRetryException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import wifiprint.NetworkUtil;

import printer.hardware.PrinterFactory;

import login.LoginManager;

import apipath.ApiPaths;

import ticket.TicketCallback;
import ticket.TicketPrinterApi;

@SuppressLint("CheckResult")
public class TicketPrintService implements TicketPrintManager, TicketPrinterApi {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation lazy and thread-safe.
     */
    public static class InstanceHolder {
        public static TicketPrintService instance = new TicketPrintService();
    }

    public static TicketPrintService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Order numbers printed but not yet confirmed by updatePrinted. The whole list is sent as JSON
     * on each sync and cleared when the sync succeeds. Until then fetchOrders uses it to skip
     * orders the server still reports as unprinted.
     */
    private List<String> printedOrderNums = new CopyOnWriteArrayList<>();
    private app.ticketprint.TicketQueue<TicketPrintModel> printQueue;
    private OrderApi orderApi;
    private AtomicBoolean running;
    private AtomicBoolean paused;
    private AtomicBoolean printing;
    private AtomicBoolean suspended;
    private AtomicBoolean autoPrintEnabled;
    /**
     * Stored by tag, but only the entry under "0" is read, in notifyCallbacks and notifyView; both
     * maps are plain HashMaps written by callers and read on the main thread.
     */
    private HashMap<String, TicketCallback> callbacks = new HashMap<>();
    private HashMap<String, TicketPrintCallback> listeners = new HashMap<>();
    private Thread printThread;
    private PrintWorker worker;

    private TicketPrintService() {
        orderApi = ServiceFactory.create(OrderApi.class);
        printQueue = new LinkedTicketQueue();
        running = new AtomicBoolean(false);
        paused = new AtomicBoolean(false);
        printing = new AtomicBoolean(false);
        suspended = new AtomicBoolean(false);
        autoPrintEnabled = new AtomicBoolean(false);
    }

    private void startPrinterService() {
        Context context = ExApplication.getInstance();

        Intent intent = new Intent();
        intent.setAction("com.daldenia.printer.printerService");
        intent.setPackage(AppConfig.getString("BASE_APPLICATIONID"));
        // From Android O on, startForegroundService is needed to start a service while the app may
        // be in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void stopPrinterService() {
        Context context = ExApplication.getInstance();

        Intent intent = new Intent();
        intent.setAction("com.daldenia.printer.printerService");
        intent.setPackage(AppConfig.getString("BASE_APPLICATIONID"));
        context.stopService(intent);
    }

    /**
     * Asks for one page of 10 orders with sort "0" and the printer's text width. Platform number
     * and dept code fall back to empty strings when there is no login info.
     */
    private Observable<BaseDataEntity4<OrderListModel>> queryOrderList(String isCPrinted, String pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageIndex", pageIndex);
        map.put("isCPrinted", isCPrinted);
        map.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("deptCode", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getDeptCode());
        map.put("sort", "0");
        map.put("width", "" + PrinterFactory.getTextWidth());
        return orderApi.getOrderList(ApiPaths.ORDER_LIST, map);
    }

    /**
     * Sets running and clears paused before ensureThread, so a newly created worker finds the loop
     * enabled on its first pass.
     */
    private void startWorker() {
        running.set(true);
        paused.set(false);
        ensureThread();
    }

    /**
     * Synchronized so concurrent starts create only one thread. resetState and shutdown clear
     * printThread, which lets a later start build a fresh worker, because a stopped worker is
     * never restarted.
     */
    private synchronized void ensureThread() {
        if (printThread == null) {
            worker = new PrintWorker();
            printThread = new Thread(worker, "thread_lsgc_ticket_printer");
            printThread.start();
        }
    }

    /**
     * Called from the worker thread when the queue is empty and auto print is off. It ends that
     * worker's loop and drops the thread reference, so the next startWorker spawns a new thread.
     * suspended is left true, so a resume call must clear it before anything prints.
     */
    private synchronized void resetState() {
        running.set(false);
        paused.set(false);
        suspended.set(true);
        printing.set(false);
        printQueue.clear();
        worker.stop();
        printThread = null;
    }

    /**
     * Fetches one page in the background and hands the list to callback on the main thread. A
     * failed response, a missing or empty list, or an error all yield an empty list, so a non-null
     * callback hears back in every case.
     */
    private void queryAndNotify(String isCPrinted, String pageIndex, final TicketCallback callback) {
        queryOrderList(isCPrinted, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseDataEntity4<OrderListModel>, ObservableSource<List<TicketPrintModel>>>() {
                    @Override
                    public ObservableSource<List<TicketPrintModel>> apply(BaseDataEntity4<OrderListModel> entity4) throws Exception {
                        if (entity4 == null || !entity4.isSuccessful() ||
                                entity4.getContent() == null ||
                                entity4.getContent().getResult() == null ||
                                entity4.getContent().getResult().getList() == null ||
                                entity4.getContent().getResult().getList().isEmpty()) {
                            return Observable.just(new ArrayList<>());
                        }

                        return Observable.just(entity4.getContent().getResult().getList());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<TicketPrintModel>, Boolean>() {
                    @Override
                    public Boolean apply(List<TicketPrintModel> ticketPrintModels) throws Exception {
                        if (callback != null) {
                            // The callback gets its own copy rather than the response's list.
                            callback.onTicketsLoaded(new ArrayList<>(ticketPrintModels));
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onTicketsLoaded(new ArrayList<TicketPrintModel>());
                        }
                    }
                });
    }

    /***
     * 启用自动打印
     **/
    public synchronized void resumeAutoPrint() {
        // Clearing suspended lets pollAndPrint take tickets. autoPrintEnabled keeps the worker
        // fetching from the server instead of resetting once the queue drains.
        suspended.set(false);
        autoPrintEnabled.set(true);
        startWorker();
    }

    /**
     * 启用手动打印
     **/
    public synchronized void resumePrint() {
        // Leaves autoPrintEnabled unchanged. With it false, the worker prints what is queued and
        // then resets itself once the queue is empty.
        suspended.set(false);
        startWorker();
    }

    @Override
    public void addCallback(String tag, TicketCallback callback) {
        callbacks.put(tag, callback);
    }

    /**
     * 允许自动打印所有订单
     */
    @Override
    public synchronized void resumeAutoPrintAll() {
        suspended.set(false);
        autoPrintEnabled.set(true);
        startWorker();
    }

    @Override
    public void removeCallback(String tag, TicketCallback callback) {
        // Removes by tag alone; the callback argument is not compared.
        callbacks.remove(tag);
    }

    @Override
    public synchronized void queryPrintQueue(String isCPrinted, String pageIndex, final TicketCallback callback) {

        // Printed orders ("1") always come from the server, because the local queue only holds
        // tickets still waiting to print.
        if (TextUtils.equals("1", isCPrinted)) {
            queryAndNotify(isCPrinted, pageIndex, callback);
            return;
        }

        // Queued tickets are answered from a snapshot with no network call.
        // LinkedTicketQueue.toList never returns null, so this returns whenever the queue is
        // non-empty.
        if (!printQueue.isEmpty()) {
            List<TicketPrintModel> result = printQueue.toList();
            if (result != null) {
                if (callback != null) {
                    callback.onTicketsLoaded(result);
                }
                return;
            }
        }

        // When printing is not possible, auto fetching is turned on but printing stays suspended.
        // The worker then loads orders and reports them through notifyCallbacks, while
        // pollAndPrint leaves them queued.
        if (!isEnablePrint()) {
            autoPrintEnabled.set(true);
            suspended.set(true);
        }

        startWorker();
    }

    @Override
    public void removeListener(String tag, TicketPrintCallback callback) {
        // A null callback is ignored even when a listener is stored under tag; otherwise removal
        // is by tag only.
        if (callback == null) {
            return;
        }

        listeners.remove(tag);
    }

    /**
     * 暂停打印
     **/
    @Override
    public synchronized void resumeFromSuspend() {
        // Sets suspended even when the worker is not running. When it is running, it also turns
        // off auto fetching and sets paused, which makes the loop skip every pass until
        // startWorker clears paused.
        suspended.set(true);
        if (!running.get()) {
            return;
        }

        autoPrintEnabled.set(false);
        paused.set(true);
    }

    @Override
    public void addListener(String tag, TicketPrintCallback callback) {
        if (callback == null) {
            return;
        }

        listeners.put(tag, callback);
    }


    @Override
    public TicketQueue<TicketPrintModel> getPrintQueue() {
        // Returns the live queue, so the caller's changes are seen by the worker.
        return printQueue;
    }


    @Override
    public List<TicketPrintModel> getQueueItems() {
        if (printQueue == null) {
            return null;
        }
        return printQueue.toList();
    }

    /**
     * @return true-有手动订单, false-无手动订单
     */
    @Override
    public boolean isContainManual() {
        if (printQueue == null) {
            return false;
        }

        // Scans a snapshot, so the worker can keep polling during the loop.
        List<TicketPrintModel> models = printQueue.toList();
        for (TicketPrintModel model : models) {
            if (model.isManual()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否处于自动打印模式
     */
    @Override
    public boolean isEnableAutoPrint() {
        return autoPrintEnabled.get();
    }

    /**
     * 是否可以打印
     */
    @Override
    public boolean isEnablePrint() {
        // Printing needs running set by startWorker, with paused and suspended both cleared.
        return running.get() && !paused.get() && !suspended.get();
    }

    /**
     * 清空订单回调
     */
    @Override
    public void clearCallbacks() {
        // Also clears suspended, which lets a running worker resume taking tickets.
        suspended.set(false);
        callbacks.clear();
        listeners.clear();
    }

    @Override
    public synchronized void shutdown() {

        // Unlike resetState, this also turns auto print off and drops all callbacks and listeners.
        // worker stays null until the first ensureThread, which is why it is checked.
        running.set(false);
        paused.set(false);
        suspended.set(true);
        autoPrintEnabled.set(false);
        printing.set(false);
        printQueue.clear();
        callbacks.clear();
        listeners.clear();

        if (worker != null) {
            worker.stop();
        }

        // The thread ends once its loop sees stopped. Pending Rx chains check stopped before
        // printing or queueing.
        printThread = null;
    }

    /**
     * Loop body of the print thread. currentModel and view hold the ticket in flight and are read
     * from printer callbacks and Rx threads. The printing flag keeps a second ticket from starting
     * until the first one's print and sync have ended.
     */
    private class PrintWorker implements Runnable {

        /**
         * Set by stop and never reset. Besides the loop, the printer callbacks and Rx chains check
         * it so that no work continues for a discarded worker.
         */
        public boolean stopped = false;
        public TicketPrintModel currentModel;
        public TicketPrintView view;

        public void stop() {
            stopped = true;
        }

        @Override
        public void run() {

            // Each pass re-reads the flags. Queued tickets are handled before any fetch, and an
            // empty queue either resets the service (auto print off) or fetches from the server
            // (auto print on).
            while (!stopped) {

                if (!running.get() || printing.get() || paused.get()) {
                    continue;
                }

                if (!printQueue.isEmpty()) {
                    pollAndPrint();
                    continue;
                }

                if (!autoPrintEnabled.get()) {
                    // resetState sets stopped, so this is the loop's last pass.
                    resetState();
                    continue;
                }

                // Reached only with an empty queue, auto print on, running set and nothing
                // printing.
                startQueueFetch();
            }
        }

        private void startQueueFetch() {
            fetchOrders(new PrinterCheck());
        }

        private void pollAndPrint() {
            // While suspended, tickets stay queued and the loop returns here on every pass until a
            // resume clears the flag.
            if (suspended.get()) {
                return;
            }

            currentModel = printQueue.poll();

            if (currentModel == null) {
                return;
            }
            // Set before printing so the loop does nothing else until a failure requeue, onError,
            // or releasePrintingLater after the sync clears it.
            printing.set(true);
            notifyView(currentModel, "", TicketPrintStatus.WAITTING);
            view = new OrderSync();
            view.setOrderNum(currentModel.getCOrderNum());
            printModel();
        }

        /**
         * The listed device models check the printer first and print through the shared
         * printCallback. Other devices register an inline callback and print directly, first
         * reporting the device IP when the printer is a WifiPrinter.
         */
        private void printModel() {
            notifyView(currentModel, null, TicketPrintStatus.START);
            // 这些机型先检测打印机再打印
            if ("V2".equals(Build.MODEL) || "V2_PRO".equals(Build.MODEL)||"P2_PRO".equals(Build.MODEL)
                    ||"WPOS-3".equals(Build.MODEL)||"WISENET5".equals(Build.MODEL)) {
                PrinterFactory.getPrinter().checkPrinter(new PrinterCheckCallback() {
                    @Override
                    public void onReady(Printer printer) {
                        // A stop may arrive while the check runs; the ticket is then not printed.
                        if (stopped) {
                            return;
                        }

                        printer.printText(currentModel.getPrintBeans(), printCallback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed check goes through the same retry path as a failed print, so
                        // the ticket returns to the head of the queue.
                        printCallback.onFailed(code, msg);
                    }
                });
            } else {
                PrinterFactory.getPrinter().registerPrintCallback(new PrintCallback() {
                    @Override
                    public void onPrinting() {
                        view.onStart();
                        notifyView(currentModel, null, TicketPrintStatus.PRINTTING);
                    }

                    @Override
                    public void onFailed(int retCode, String retInfo) {
                        // Off the main thread, bumps and shows the retry count, then waits 3
                        // seconds before requeueing. Both the success and the error branch put the
                        // ticket back at the head and clear printing, so the loop takes it again
                        // next.
                        Observable.just(1).observeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(new Function<Integer, Boolean>() {
                                    @Override
                                    public Boolean apply(Integer integer) throws Exception {
                                        currentModel.setRetryPrintCount(currentModel.getRetryPrintCount() + 1);
                                        view.showProgress(currentModel.getRetryPrintCount());
                                        view.showOrderNum(retInfo);
                                        try {
                                            Thread.sleep(3 * 1000);
                                        } catch (Exception ignore) {
                                        }
                                        return true;
                                    }
                                }).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // 重试
                                printQueue.addFirst(currentModel);
                                printing.set(false);
                                notifyView(currentModel, retInfo, null);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // 重试
                                printQueue.addFirst(currentModel);
                                printing.set(false);
                                notifyView(currentModel, retInfo, null);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        view.onComplete();
                        // Numbers build up until markOrdersPrinted succeeds, so one request also
                        // carries earlier orders whose sync failed.
                        printedOrderNums.add(currentModel.getCOrderNum());
                        markOrdersPrinted(new Gson().toJson(printedOrderNums));
                        notifyView(currentModel, null, TicketPrintStatus.FINISH);
                    }

                    @Override
                    public void onError(int printerStatus, String errorMessage) {
                        PrintCallbacks.onError(this, printerStatus, errorMessage);
                    }

                });
                // Checked after registering the callback, so a stopped worker starts no print.
                if (stopped) {
                    return;
                }
                if (PrinterFactory.getPrinter() instanceof WifiPrinter) {
                    // A WifiPrinter prints only after the server accepts this report. An
                    // unsuccessful report becomes an error that RetryPolicy may retry. If the
                    // worker stops in the meantime, the chain yields false and nothing prints.
                    orderApi.reportPrinter(ApiPaths.REPORT_PRINTER, NetworkUtil.getIp(), "3", "2")
                            .flatMap(new Function<BaseDataEntity4, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(BaseDataEntity4 it) throws Exception {
                                    if (stopped) {
                                        return Observable.just(false);
                                    } else if (it != null && it.isSuccessful()) {
                                        return Observable.just(true);
                                    } else {
                                        return Observable.error(new HttpRetryException(null, 0));
                                    }
                                }
                            })
                            .retryWhen(new RetryPolicy(Integer.MAX_VALUE, 3000))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean && !stopped) {
                                        PrinterFactory.getPrinter().printText(null, currentModel.getPrintBeans());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                } else {
                    PrinterFactory.getPrinter().printText(null, currentModel.getPrintBeans());
                }
            }
        }

        /**
         * Shared by the pre-checked device models. Unlike the inline callback, onPrinting calls
         * view.onReset, and onError shows the error, clears printing and reports FINISH without
         * requeueing the ticket.
         */
        private PrintCallback printCallback = new PrintCallback() {
            @Override
            public void onPrinting() {
                view.onReset();
                notifyView(currentModel, null, TicketPrintStatus.PRINTTING);
            }

            @Override
            public void onFailed(int retCode, String retInfo) {
                Observable.just(1).observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(new Function<Integer, Boolean>() {
                            @Override
                            public Boolean apply(Integer integer) throws Exception {
                                currentModel.setRetryPrintCount(currentModel.getRetryPrintCount() + 1);
                                view.showProgress(currentModel.getRetryPrintCount());
                                view.showOrderNum(retInfo);
                                try {
                                    Thread.sleep(3 * 1000);
                                } catch (Exception ignore) {
                                }
                                return true;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // 重试
                        printQueue.addFirst(currentModel);
                        printing.set(false);
                        notifyView(currentModel, retInfo, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 重试
                        printQueue.addFirst(currentModel);
                        printing.set(false);
                        notifyView(currentModel, retInfo, null);
                    }
                });
            }

            @Override
            public void onSuccess() {
                view.onComplete();
                printedOrderNums.add(currentModel.getCOrderNum());
                markOrdersPrinted(new Gson().toJson(printedOrderNums));
                notifyView(currentModel, null, TicketPrintStatus.FINISH);

            }

            @Override
            public void onError(int printerStatus, String errorMessage) {
                // The ticket is dropped, not retried: printing is cleared right away and no sync
                // is made.
                view.showOrderNum("errorCode:" + printerStatus + " message:" + errorMessage);
                printing.set(false);
                notifyView(currentModel, null, TicketPrintStatus.FINISH);
            }

        };


        /**
         * Posts to the listener under "0" on the main thread. A non-null status means a status
         * change; a null status means a print failure, with retInfo as its message.
         */
        private void notifyView(final TicketPrintModel model, final String retInfo, final TicketPrintStatus status) {
            Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer aBoolean) throws Exception {
                    TicketPrintCallback callback = listeners.get("0");
                    if (callback == null) {
                        return;
                    }

                    if (status != null) {
                        callback.onStatusChanged(model, status);
                        return;
                    }

                    callback.onPrintFailed(model, retInfo);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }


        private void releasePrintingLater() {
            // Observable.timer runs on the computation scheduler by default, so printing is
            // cleared on a thread other than the sync's.
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long ignored) throws Exception {
                    printing.set(false);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    printing.set(false);
                }
            });
        }

        /**
         * Sends the JSON list of printed order numbers. An unsuccessful response becomes an error
         * so RetryPolicy can resubscribe. In both outcomes printing is released one second later.
         */
        private void markOrdersPrinted(String cOrderNums) {
            view.onSyncStart(cOrderNums);
            Map<String, String> map = new HashMap<>();
            map.put("cOrderNums", cOrderNums);
            map.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            map.put("deptCode", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getDeptCode());

            orderApi.updatePrinted(ApiPaths.UPDATE_PRINTED, map)
                    .flatMap(new Function<BaseDataEntity4, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(BaseDataEntity4 it) throws Exception {
                            view.onSyncResponse();
                            if (it != null && it.isSuccessful()) {
                                return Observable.just(true);
                            } else {
                                return Observable.error(new HttpRetryException(null, 0));
                            }
                        }
                    })
                    .retryWhen(new RetryPolicy(3, 2000))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // The server confirmed these, so fetchOrders no longer needs to filter
                            // them out.
                            printedOrderNums.clear();
                            view.onSyncSuccess();
                            // printing is cleared one second after this rather than in onSuccess, so the worker
                            // cannot start the next ticket until the sync has ended either way.
                            releasePrintingLater();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The numbers stay in the list, so the next successful print sends
                            // them again.
                            printedOrderNums.add(currentModel.getCOrderNum());
                            view.onSyncFailed();
                            releasePrintingLater();
                        }
                    });
        }

        /**
         * Fetches page 1 of unprinted orders ("0"), but only if not stopped and either the queue
         * is empty or printing is disabled. A failed or empty response still reports the current
         * queue to callbacks, then becomes an error that RetryPolicy may retry. Returned orders
         * still listed in printedOrderNums are dropped before queueing.
         */
        private void fetchOrders(final PrinterCheckPresenter presenter) {
            if (presenter != null) {
                presenter.hideLoading();
            }
            RetryPolicy policy = new RetryPolicy(Integer.MAX_VALUE, 10000);
            Observable.just("").filter(new Predicate<String>() {
                @Override
                public boolean test(String it) throws Exception {
                    if (stopped) {
                        return false;
                    }

                    if (printQueue.isEmpty()) {
                        return true;
                    }

                    return !isEnablePrint();
                }
            }).flatMap(new Function<String, Observable<BaseDataEntity4<OrderListModel>>>() {
                @Override
                public Observable<BaseDataEntity4<OrderListModel>> apply(String it) throws Exception {
                    return queryOrderList("0", "1");
                }
            }).subscribeOn(Schedulers.trampoline())
                    .observeOn(Schedulers.trampoline())
                    .flatMap(new Function<BaseDataEntity4<OrderListModel>, Observable<List<TicketPrintModel>>>() {
                        @Override
                        public Observable<List<TicketPrintModel>> apply(BaseDataEntity4<OrderListModel> response) throws Exception {
                            if (presenter != null) {
                                presenter.showLoading();
                            }
                            if (response != null && response.isSuccessful() &&
                                    response.getContent() != null &&
                                    response.getContent().getResult() != null &&
                                    response.getContent().getResult().getList() != null &&
                                    !response.getContent().getResult().getList().isEmpty()) {
                                return Observable.just(response.getContent().getResult().getList());
                            } else {
                                // Callbacks still hear the current queue even when the server has
                                // nothing new.
                                List<TicketPrintModel> list = printQueue.toList();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }

                                notifyCallbacks(list);
                            }

                            return Observable.error(new HttpRetryException(null, 0));
                        }
                    })
                    .retryWhen(policy)
                    .map(new Function<List<TicketPrintModel>, List<TicketPrintModel>>() {
                        @Override
                        public List<TicketPrintModel> apply(List<TicketPrintModel> tickets) throws Exception {

                            // An empty list passes through unchanged, and so does any list once
                            // the worker has stopped, with nothing queued.
                            if (tickets.isEmpty()) {
                                return tickets;
                            }

                            if (stopped) {
                                return tickets;
                            }

                            // Example: the server returns A and B while B was printed but its sync
                            // failed. B is removed, and only A is queued and shown.
                            Iterator<TicketPrintModel> iterator = tickets.iterator();
                            while (iterator.hasNext()) {
                                TicketPrintModel model = iterator.next();
                                if (printedOrderNums.contains(model.getCOrderNum())) {
                                    iterator.remove();
                                }
                            }

                            if (!stopped) {
                                printQueue.addAll(tickets);
                            }

                            if (presenter != null && !stopped) {
                                // Tells the presenter whether tickets will print on their own:
                                // false while suspended, as when queryPrintQueue only loads
                                // orders.
                                presenter.setAutoPrint(!suspended.get());
                                presenter.showTickets(tickets);
                            }

                            return tickets;
                        }
                    })
                    .map(new Function<List<TicketPrintModel>, Boolean>() {
                        @Override
                        public Boolean apply(List<TicketPrintModel> tickets) throws Exception {
                            // Runs even after a stop, but notifyCallbacks drops the call then.
                            notifyCallbacks(tickets);
                            return true;
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }

        /**
         * Delivers a copy on the main thread to the callback under "0", skipping it once the
         * worker has stopped.
         */
        private void notifyCallbacks(final List<TicketPrintModel> tickets) {
            Observable.just(tickets).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TicketPrintModel>>() {
                @Override
                public void accept(List<TicketPrintModel> ticketPrintModels) throws Exception {
                    final TicketCallback callback = callbacks.get("0");
                    if (callback != null && !stopped) {
                        callback.onTicketsLoaded(new ArrayList<>(ticketPrintModels));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }
}
