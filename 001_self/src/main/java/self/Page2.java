/*
 * Animates concurrent execution on a single CPU. A click starts three worker threads, one per
 * pool, plus a leader thread that paces them. Each worker adds one unit of water, then spins until
 * the shared show flag is raised. It clears the flag while holding the cpu1 lock and lights its
 * own line, so each leader tick lets at most one worker go on. The leader darkens all lines before
 * raising the flag, so only the pool just served shows a lit line.
 */
package self;

import components.Img;
import components.Line;
import components.PagePanel;
import components.Pool;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class Page2 extends PagePanel {
	/*
	 * 左边范围 300; 
	 * 上边范围 130 ;
	 */
	int x = 300;
	int y = 130;
	
	Img src1 = new Img("images/src.png", x + 4 , y + 115 );
	Img cpu1 = new Img("images/cpu.png", x + 105 , y + 115);
	
	Line line10;
	Line line11;
	Line line12;
	Line line13;
	Pool pool3 = new Pool(x + 265, y + 25, 2, 5) ;
	Pool pool4 = new Pool(x + 265, y + 125, 2, 5) ;
	Pool pool5 = new Pool(x + 265, y + 225, 2, 5) ;
	Pool[] pools = new Pool[]{pool3, pool4, pool5};
	Line[] lines;
	
	boolean[] poolRunning = new boolean[3]; 
	Thread[] poolThread = new Thread[3]; 
	Thread leader;
	int interval = 1;
	boolean show = false;
	
	
	@Override
	public void init(int width, int height) {
		setSubject("并发执行");
		init1(1300, 700);
		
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
		
		lines = new Line[]{line11, line12, line13};
		
		src1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				concurrent();
			}
		});
	}
	
	
	/**
	 * The leader thread is created once and loops forever. On each tick it sleeps interval (1 ms
	 * here), turns every line off, and then raises show. The extra 100 ms pause applies only above
	 * 100 ms, so it never happens on this page.
	 */
	protected void concurrent() {
		if(leader == null){
			leader = new Thread(){
				public void run() {
					try {
						for(;;){
							sleep(interval);
							for(Line line : lines){
								line.off();
							}
							if(interval > 100){
								sleep(100);
							}
							show = true;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			};
			leader.start();
		}
		
		// A click while any worker still runs clears all three flags instead of starting anything.
		// Each worker exits only after its next tick, because the flag is tested in its outer
		// loop.
		if(poolRunning[0]||poolRunning[1]||poolRunning[2]){
			poolRunning[0] = poolRunning[1] = poolRunning[2] = false;
			return ;
		}
		
		line10.on();
		for(int i = 0 ;i < poolThread.length;i++){
			// Only ended slots restart, with their pool emptied first; a slot whose thread is
			// still alive keeps going.
			if(poolThread[i] == null || !poolThread[i].isAlive()){
				pools[i].clear();
				poolThread[i] = new ConcurrentPoolThread(i);
				poolRunning[i] = true;
				poolThread[i].start();
			}
		}
	}
	
	
	class ConcurrentPoolThread extends Thread{
		int index ;
		public ConcurrentPoolThread(int i) {
			index = i;
		}
		@Override
		public void run() {
			while(!pools[index].isFull() && poolRunning[index] && !pools[index].isBroken()){
				pools[index].addWater();
				while(true){
					// Holding cpu1 makes the test and reset of show a single step, so two workers
					// cannot both take the same tick.
					synchronized(cpu1){ // 等待全局同步的命令
						if(show){
							show = false;
							lines[index].on();
							break;
						}
					}
				}
			}
			// Marking the slot idle lets the next click start a fresh run instead of sending a
			// stop.
			poolRunning[index] = false;
		}
		
	}
}
