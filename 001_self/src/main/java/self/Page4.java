/*
 * Animates multi-core concurrency with three source and CPU groups: the first CPU serves six
 * pools, the other two serve three each. One leader thread, started on the first click, reads the
 * Speed value, darkens every line each tick and then raises one show flag per group. Each pool has
 * a worker thread that adds water and then waits for its group's flag, claiming it under a lock on
 * that group's CPU image. So per tick at most one pool per group advances, and the three groups
 * advance side by side. Clicking any source image runs the same toggle for all groups.
 */
package self;

import components.Img;
import components.Line;
import components.PagePanel;
import components.Pool;
import components.Speed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class Page4 extends PagePanel {
	
	/**
	 * x1 and y1 shift the first group, x2 and y2 the other two. With x1 at 80 the first group's
	 * pools sit at x 360; with x2 at -150, src2 lands at x 670 and its pools at x 930.
	 */
	int x1 = 80;
	int y1 = 0;
	
	int x2 = -150;
	int y2 = 0;
	
	// 图片
	Img src1 = new Img("images/src.png", 20 + x1 , 220 + y1);
	Img cpu1 = new Img("images/cpu.png", 120 + x1, 220 + y1);
	
	Img src2 = new Img("images/src.png", 820 + x2 , 130 + y2);
	Img cpu2 = new Img("images/cpu.png", 920 + x2, 130 + y2);
	
	Img src3 = new Img("images/src.png", 820 + x2 , 450 + y2);
	Img cpu3 = new Img("images/cpu.png", 920 + x2, 450 + y2);
	
	// 连线
	Line line10;
	Line line11;
	Line line12;
	Line line13;
	Line line14;
	Line line15;
	Line line16;
	
	Line line20;
	Line line21;
	Line line22;
	Line line23;
	
	Line line30;
	Line line31;
	Line line32;
	Line line33;
	Line line34;
	
	/**
	 * Indexed by group, matching the first index of pools, lines, poolRunning, poolThread and
	 * show.
	 */
	Img[] cpus = new Img[]{cpu1, cpu2, cpu3};
	
	Pool pool11  = new Pool(280 + x1, 40+y1 , 20); 
	Pool pool12  = new Pool(280 + x1, 40+y1 + 100 , 20); 
	Pool pool13  = new Pool(280 + x1, 40+y1 + 200 , 20); 
	Pool pool14  = new Pool(280 + x1, 40+y1 + 320 , 20); 
	Pool pool15  = new Pool(280 + x1, 40+y1 + 420 , 20); 
	Pool pool16  = new Pool(280 + x1, 40+y1 + 520 , 20); 
	
	Pool pool21  = new Pool(1080 + x2, 40+y2 , 20);
	Pool pool22  = new Pool(1080 + x2, 40+y2 + 100 , 20); 
	Pool pool23  = new Pool(1080 + x2, 40+y2 + 200 , 20); 
	
	Pool pool31  = new Pool(1080 + x2, 40+y2 + 320 , 20); 
	Pool pool32  = new Pool(1080 + x2, 40+y2 + 420 , 20); 
	Pool pool33  = new Pool(1080 + x2, 40+y2 + 520 , 20); 
	
	/**
	 * Group 0 has six pools and groups 1 and 2 have three each. The inner arrays of poolRunning,
	 * poolThread and lines built in init must keep these same lengths.
	 */
	Pool[][] pools = new Pool[][]{
		new Pool[]{pool11, pool12, pool13, pool14, pool15, pool16},
		new Pool[]{pool21, pool22, pool23},
		new Pool[]{pool31, pool32, pool33}
	};
	Line[][] lines = new Line[3][];
	Speed speed = new Speed(570, 40);
	
	boolean[][] poolRunning = new boolean[3][]; 
	Thread[][] poolThread = new Thread[3][]; 
	Thread leader;
	int interval = 50;
	/**
	 * One flag per group, so a tick taken in one group leaves the other groups' flags set.
	 */
	boolean[] show = new boolean[3];
	
	
	@Override
	public void init(int width, int height) {
		
		setSubject("多核并发");
		setLayout(null);
		setSize(getWidth(), getHeight());
		init1(1300, 700);
		
		add(src1);
		add(cpu1);
		
		add(src2);
		add(cpu2);
		
		add(src3);
		add(cpu3);
		
		add(pool11);
		add(pool12);
		add(pool13);
		add(pool14);
		add(pool15);
		add(pool16);
		
		add(pool21);
		add(pool22);
		add(pool23);
		
		add(pool31);
		add(pool32);
		add(pool33);
		
		line10 = new Line(src1, cpu1);
		line11 = new Line(cpu1, pool11);
		line12 = new Line(cpu1, pool12);
		line13 = new Line(cpu1, pool13);
		line14 = new Line(cpu1, pool14);
		line15 = new Line(cpu1, pool15);
		line16 = new Line(cpu1, pool16);
		
		line20 = new Line(src2, cpu2);
		line21 = new Line(cpu2, pool21);
		line22 = new Line(cpu2, pool22);
		line23 = new Line(cpu2, pool23);
		
		line30 = new Line(src3, cpu3);
		line31 = new Line(cpu3, pool31);
		line32 = new Line(cpu3, pool32);
		line33 = new Line(cpu3, pool33);
		
		line34 = new Line(src2, src3, false);
		add(line34);
		add(line10);
		add(line11);
		add(line12);
		add(line13);
		add(line14);
		add(line15);
		add(line16);
		
		add(line20);
		add(line21);
		add(line22);
		add(line23);
		
		add(line30);
		add(line31);
		add(line32);
		add(line33);
		
		// The inner arrays are sized here, before any click can reach concurrent, which indexes
		// them.
		poolRunning[0] = new boolean[6];
		poolRunning[1] = new boolean[3];
		poolRunning[2] = new boolean[3]; 
		
		poolThread[0] = new Thread[6];
		poolThread[1] = new Thread[3];
		poolThread[2] = new Thread[3]; 
		
		lines[0] = new Line[]{line11, line12, line13, line14, line15, line16};
		lines[1] = new Line[]{line21, line22, line23};
		lines[2] = new Line[]{line31, line32, line33};
		
		add(speed);
		
		src1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				concurrent();
			}
		});
		
		
		src2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				concurrent();
			}
		});
		
		src3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				concurrent();
			}
		});
	}
	
	
	protected void concurrent() {
		if(leader == null){
			leader = new Thread(){
				public void run() {
					try {
						for(;;){
							interval = speed.getValue();
							sleep(interval);
							// All lines of all groups go dark together, then every group's flag is
							// raised, so at most three lines light per tick.
							for(Line[] line : lines){
								for(Line e : line)
								e.off();
							}
							
							if(interval > 100){
								sleep(100);
							}
							
							for(int i = 0 ; i < show.length;i++)
								show[i] = true;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			};
			leader.start();
		}
		
		// Each group is toggled on its own. If any of its workers runs, all its flags are cleared
		// and nothing starts for it; otherwise its ended slots restart.
		for(int j = 0; j < poolRunning.length ; j++){
			boolean flag = true;
			for(int i = 0 ; i < poolRunning[j].length;i++){
				if(poolRunning[j][i]){
					// Bounded by the thread array's length, which equals the flag array's length
					// in every group.
					for(int k =0; k< poolThread[j].length;k++)
						poolRunning[j][k] = false;
					flag = false;
					break;
				}
				
			}
			if(flag){
				// These four lines are lit again for every group that starts, so they are on
				// whenever any group starts.
				line10.on();
				line20.on();
				line30.on();
				line34.on();
				
				for(int i = 0 ;i < poolThread[j].length;i++){
					if(poolThread[j][i] == null || !poolThread[j][i].isAlive()){
						pools[j][i].clear();
						// The worker gets its own group's arrays and CPU image. poolRunning[j] is
						// the same array object it holds, so clearing flags in concurrent is what
						// its loop sees.
						poolThread[j][i] = new ConcurrentPoolThread(i, j, poolRunning[j], pools[j], lines[j], cpus[j]);
						poolRunning[j][i] = true;
						poolThread[j][i].start();
					}
				}
			}
		}
	}
	
	
	class ConcurrentPoolThread extends Thread{
		int index ;
		boolean[] poolRunning;
		Pool[] pools;
		Img cpu;
		Line[] lines;
		/**
		 * The group index into show; index is the pool's position within that group.
		 */
		int showIndex;
		
		public ConcurrentPoolThread(int i, int showIndex, boolean[] poolRunning, Pool[] pools, Line[] lines, Img cpu) {
			index = i;
			this.poolRunning = poolRunning;
			this.pools = pools;
			this.cpu = cpu;
			this.lines = lines;
			this.showIndex = showIndex;
		}
		@Override
		public void run() {
			while(!pools[index].isFull() && poolRunning[index] && !pools[index].isBroken()){
				pools[index].addWater();
				while(true){
					// Locking the group's CPU image lets each group claim its own flag
					// independently, while workers of one group take turns.
					synchronized(cpu){ // 等待全局同步的命令
						if(show[showIndex]){
							show[showIndex] = false;
							lines[index].on();
							break;
						}
					}
				}
			}
			poolRunning[index] = false;
		}
		
	}
}
