/*
 * Runs an ITimerDo callback on a java.util.Timer background thread, either once after a delay or
 * repeatedly every period. Both public overloads store their arguments and call the private start,
 * which reschedules from scratch. isRunning stays true from start until stop, even after a
 * one-shot run has fired.
 */
package me.taltetra.android.helper;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {

    long delay;
    long period;
    ITimerDo iTimerDo;

    public void start(long delay, long period, ITimerDo iTimerDo) {
        this.delay = delay;
        this.period = period;
        this.iTimerDo = iTimerDo;
        start();
    }

    public void start(long delay, ITimerDo iTimerDo) {
        this.delay = delay;
        this.period = -1;
        this.iTimerDo = iTimerDo;
        start();
    }

    Timer timer;
    TimerTask timerTask;

    public boolean isRunning() {
        return timer != null;
    }

    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void start() {
        // A running timer is cancelled first, so a restart never leaves one that stop() cannot reach.
        stop();
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                iTimerDo.doWhat();
            }
        };

        // -1 marks the one-shot case, so a period of -1 passed to the three-argument start also
        // runs once. Timer rejects other non-positive periods, and negative delays, with
        // IllegalArgumentException.
        if (period != -1)
            timer.schedule(timerTask, delay, period);
        else
            timer.schedule(timerTask, delay);
    }

    public interface ITimerDo {
        public void doWhat();

    }
}
