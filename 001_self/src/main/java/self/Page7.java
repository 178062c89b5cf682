/*
 * Animates a comparison between filling three pools one after another on one thread and filling
 * three pools from three threads that share one cpu image. Clicking either source image toggles
 * both demos together. The sequential row runs on one worker thread that fills pool0, then pool1,
 * then pool2. In the concurrent row, a leader thread sets the shared show flag once per tick, and
 * the three pool threads compete for it under a lock on cpu1. Only one pool thread can take the
 * flag each tick, so the three pools together still gain about one step per tick.
 */
package self;

import components.Img;
import components.Line;
import components.PagePanel;
import components.Pool;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 单线程与多线程的对比演示
 *
 */
public class Page7 extends PagePanel {

    /**
     * These offsets must be declared before src1, cpu1 and pool3 to pool5, because those field
     * initializers read them in textual order.
     */
    int x = 300;// 整体偏移
    int y = 130;

    Img src0;
    Img cpu0;
    Line line00;
    Line line01;
    Line line02;
    Line line03;

    Pool pool0;
    Pool pool1;
    Pool pool2;

    Img src1 = new Img("images/src.png", x+4, y+95);
    Img cpu1 = new Img("images/cpu.png", x+105, y+95);
    Line line10;
    Line line11;
    Line line12;
    Line line13;

    Pool pool3 = new Pool(x+265, y+5);
    Pool pool4 = new Pool(x+265, y+105);
    Pool pool5 = new Pool(x+265, y+205);
    Pool[] pools = { pool3, pool4, pool5 };
    Line[] lines;
    /**
     * Each entry is the run flag for the matching pool thread. concurrent() clears all three to
     * stop the threads, and each thread clears its own flag when it ends.
     */
    boolean[] poolRunning = new boolean[3];
    Thread[] poolThread = new Thread[3];
    Thread leader;

    /**
     * Milliseconds between fill steps, shared by both rows and by the leader's tick.
     */
    int interval = 33;
    /**
     * Token that the leader sets once per tick and one pool thread consumes.
     */
    boolean show = false;

    protected void sequential() {
        // A second call while the worker runs only clears the flag, and the loops stop at their
        // next check. A call made while that thread is still finishing does nothing.
        if (sequentialRunning) {
            sequentialRunning = false;
        } else if (sequentialThread == null || !sequentialThread.isAlive()) {
            sequentialThread = new Thread() {
                @Override
                public void run() {
                    sequentialWork();
                }
            };
            sequentialRunning = true;
            sequentialThread.start();
        }
    }

    boolean sequentialRunning = false;
    Thread sequentialThread;

    /**
     * Resets all pools and lines first, so each run starts empty.
     */
    protected void sequentialWork() {
        pool0.clear();
        pool1.clear();
        pool2.clear();
        line00.off();
        line01.off();
        line02.off();
        line03.off();

        line00.on();// src->cpu
        line01.on();// cpu-pool0
        while (!pool0.isFull() && sequentialRunning) {
            sleep(interval);
            // A broken pool ends the whole chain at once, and the later pools are never filled.
            if (pool0.isBroken()) {
                sequentialRunning = false;
                return;
            }
            pool0.addWater();
        }

        line02.on();// pool0-pool1
        while (!pool1.isFull() && sequentialRunning) {
            sleep(interval);
            if (pool1.isBroken()) {
                sequentialRunning = false;
                return;
            }
            pool1.addWater();
        }

        line03.on();// pool1-pool2
        while (!pool2.isFull() && sequentialRunning) {
            sleep(interval);
            if (pool2.isBroken()) {
                sequentialRunning = false;
                return;
            }
            pool2.addWater();
        }

        sequentialRunning = false;
    }

    private void sleep(long interval) {
        try {
            Thread.sleep(interval);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(int width, int height) {
        setSubject("多线程更快么?");
        setSize(width, height);
        setLayout(null);

        init1(1300, 700);

        src0 = new Img("images/src.png", x+4, y+357);
        cpu0 = new Img("images/cpu.png", x+105, y+357);

        pool0 = new Pool(x+200, y+347);
        pool1 = new Pool(x+400, y+347);
        pool2 = new Pool(x+600, y+347);
        add(pool0);
        add(pool1);
        add(pool2);
        add(src0);
        add(cpu0);

        line00 = new Line(src0, cpu0);
        line01 = new Line(cpu0, pool0);
        line02 = new Line(pool0, pool1);
        line03 = new Line(pool1, pool2);

        add(line00);
        add(line01);
        add(line02);
        add(line03);
        src0.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                sequential();
                concurrent();
            }
        });

        add(src1);
        add(cpu1);
        add(pool3);
        add(pool4);
        add(pool5);

        line10 = new Line(src1, cpu1);
        line11 = new Line(cpu1, pool3);
        line12 = new Line(cpu1, pool4);
        line13 = new Line(cpu1, pool5);

        add(line10);
        add(line11);
        add(line12);
        add(line13);
        // The array order must match pools, because a thread uses the same index for both.
        lines = new Line[] { line11, line12, line13 };
        src1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                sequential();
                concurrent();
            }
        });

    }

    // 并发执行
    protected void concurrent() {
        // The leader is created on the first call only and loops forever after that.
        if (leader == null) {
            leader = new Thread() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            // Inside the Thread subclass, this call resolves to Thread.sleep,
                            // which can throw InterruptedException. That exception ends the loop.
                            sleep(interval);
                            for (Line line : lines) {
                                line.off();
                            }
                            if (interval > 100) {
                                sleep(100);
                            }
                            show = true;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            leader.start();
        }
        // If no thread is running, this starts fresh threads. If any thread is running, this stops
        // them all.
        if (!poolRunning[0] && !poolRunning[1] && !poolRunning[2]) {
            line10.on();
            for (int i = 0; i < poolThread.length; i++) {
                // A slot whose thread is still alive keeps both its thread and its pool contents.
                if (poolThread[i] == null || !poolThread[i].isAlive()) {
                    pools[i].clear();
                    poolThread[i] = new ConcurrentPoolThread(i);
                    poolRunning[i] = true;
                    poolThread[i].start();
                }
            }
        } else {
            poolRunning[2] = poolRunning[1] = poolRunning[0] = false;
        }
    }

    class ConcurrentPoolThread extends Thread {
        int index;

        public ConcurrentPoolThread(int i) {
            index = i;
        }

        @Override
        public void run() {
            // Water is added before waiting for the token. For example, at start all three pools
            // gain one step at once, and after that each tick lets only one of them continue.
            while (!pools[index].isFull() && poolRunning[index]
                    && !pools[index].isBroken()) {
                pools[index].addWater();
                // Spins until the flag is set. The synchronized block ensures that exactly one
                // thread reads and clears show per tick.
                while (true) {
                    synchronized (cpu1) {
                        if (show) {
                            show = false;
                            lines[index].on();
                            break;
                        }
                    }
                }

            }
            // The flag is cleared however the loop ended, whether the pool filled, a stop was
            // requested or the pool broke.
            poolRunning[index] = false;
        }
    }
}
