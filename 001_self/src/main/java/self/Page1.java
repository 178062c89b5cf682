/*
 * Animates sequential work. Clicking the source image starts one worker thread that fills three
 * pools one after another, lighting the line to the next pool only once the previous one is full.
 * A second click while it runs clears sequentialRunning, which every fill loop tests, so the
 * worker stops at its next step.
 */
package self;

import components.Img;
import components.Line;
import components.PagePanel;
import components.Pool;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class Page1 extends PagePanel {
	
	/*
	 * 左边范围 300; 
	 * 上边范围 130 ;
	 */
	int x = 300;
	int y = 130;
	
	Img src0 ;
	Img cpu0 ;
	
	 Line line00;
	 Line line01;
	 Line line02;
	 Line line03;
	 Pool pool0 ;
	 Pool pool1;
	 Pool pool2;
	 
	 int interval  = 33;
	@Override
	public void init(int width, int height) {
		setSubject("顺序执行");
		setSize(width, height);
		setLayout(null);
		
		init1(1300, 700);
		
		// With x 300 and y 130, the source sits at (304, 237), the CPU at (405, 237) and the pools
		// at x 500, 700 and 900 with y 227.
		src0 = new Img("images/src.png", x + 4 , y + 70 + 37);
		cpu0 = new Img("images/cpu.png", x + 105 , y + 70 + 37);
		pool0 = new Pool(x + 200, y + 70 + 27) ;
		pool1 = new Pool(x + 400, y + 70 + 27) ;
		pool2= new Pool(x + 600, y + 70 + 27) ;
		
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
			}
			
		});
	}
	
	protected void sequential(){
		// Acts as a toggle: a running demo is asked to stop. Otherwise a new worker starts only if
		// the previous one has ended, so a click while a finished worker is still exiting does
		// nothing.
		if(sequentialRunning)
			sequentialRunning = false;
		else{
			if(sequentialThread == null || !sequentialThread.isAlive()){
				sequentialThread = new Thread(){
					public void run(){
						sequentialWork();
					}
				};
				sequentialRunning = true;
				sequentialThread.start();
			}
		}
	}
	
	boolean sequentialRunning = false;
	Thread sequentialThread ;
	protected void sequentialWork(){
		// Resets pools and lines so each run starts empty and dark.
		pool0.clear();
		pool1.clear();
		pool2.clear();
		line00.off();
		line01.off();
		line02.off();
		line03.off();
		
		line00.on();
		line01.on();
		while(!pool0.isFull() && sequentialRunning){
			// Each unit of water waits interval (33 ms) first, so a pool needing n units takes
			// about 33·n ms.
			sleep(interval);
			// A broken pool ends the whole run; the pools after it are not filled.
			if(pool0.isBroken()){
				sequentialRunning = false;
				return;
			}
			pool0.addWater();
		}
		line02.on();
		
		 while(!pool1.isFull() && sequentialRunning){
			 sleep(interval);
			 if(pool1.isBroken()){
				sequentialRunning = false;
				return;
			}
			pool1.addWater();
		}
		line03.on();
		
		while(!pool2.isFull() && sequentialRunning){
			sleep(interval);
			if(pool2.isBroken()){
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
			// An interrupt only cuts the pause short and the filling continues.
			e.printStackTrace();
		}
		
	}
	
}
