/*
 * Lets the user write up to three thread classes from a loaded template, compile them at run time
 * and run them against a water-pool animation. init builds the editor, console, buttons and
 * images. createTemplate fills the editor, and addThread rewrites the source through
 * Template.createTemplate, writes it to the temporary class folder and compiles it; on success
 * addPool shows the next pool and line. Clicking the source image calls concurrent, which starts
 * one pulsing leader thread and then loads and starts every compiled class. poolsIndex,
 * threadClassIndex and threads advance together in addPool and are cleared by resetThread, except
 * threadClassIndex.
 */
package self;

import components.Img;
import components.Line;
import components.PagePanel;
import components.PoolNoSpeed;
import components.Speed;

import concurent.Demo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.fife.rsta.ac.LanguageSupportFactory;
import org.fife.rsta.ac.java.JavaLanguageSupport;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;

public class Page5 extends PagePanel{
	
	private static final long serialVersionUID = 1L;

	RSyntaxTextArea textArea = new RSyntaxTextArea(20,60);
	RSyntaxTextArea console = new RSyntaxTextArea(20,60);
	
	JButton openBtn = new JButton(new ImageIcon("images/file-code-add.png"));
	JButton addThreadBtn = new JButton(new ImageIcon("images/arrow-thick-circle-bottom-left-corner.png"));
	JButton resetBtn = new JButton(new ImageIcon("images/recycling-hand-trash.png"));
	JButton finishBtn = new JButton(new ImageIcon("images/common-file-rotate.png"));
	
	/**
	 * Number used in the next DemoThread class name; addPool increments it and resetThread leaves
	 * it alone, so a class name is not reused after a reset.
	 */
	int threadClassIndex = 1;
	/**
	 * Compared with poolsIndex, so it must equal the number of pools (three).
	 */
	int maxThreadClassIndex = 3;
	
	/**
	 * Origin for the image, speed and pool positions, which are all offsets from it.
	 */
	int x = 50;
	int y = 130;
	
	Img src = new Img("images/src.png",x+4,y+115);
	
	public Img cpu = new Img("images/cpu.png",x+105,y+115);
	Line srcToCpu = new Line(src,cpu);
	Thread leader;
	/**
	 * The leader rereads this from the speed control on every cycle.
	 */
	int interval = 50;
	/**
	 * The leader sets this to true after each pulse; nothing in this class clears it.
	 */
	public boolean show = false;
	Speed speed = new Speed(x+4,y+25,200,80);
	
	PoolNoSpeed pool1 = new PoolNoSpeed(x+225,y+25);
	PoolNoSpeed pool2 = new PoolNoSpeed(x+225,y+135);
	PoolNoSpeed pool3 = new PoolNoSpeed(x+225,y+245);
	/**
	 * Count of compiled threads and also the slot of the next pool and line to show, from 0 to 3.
	 */
	int poolsIndex = 0;
	
	public PoolNoSpeed[] pools = {pool1,pool2,pool3};
	public Line[] lines = new Line[3];
	
	//线程列表
	List<String> threads = new ArrayList<>();
	
	/**
	 * Only println(String) is overridden. It queues the text, and a daemon thread drains the queue
	 * into the console on the event thread, so callers never touch the console directly. Other
	 * print and write calls on this stream go straight to the original System.out.
	 */
	PrintStream out = new PrintStream(System.out){
		// Unbounded, so offer in println never blocks the caller.
		LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
		{
			Thread t = new Thread(new Runnable() {
				@Override
				public void run(){
					while(true){
						// While nothing is queued the drain thread sleeps 100 ms and checks again.
						if(queue.isEmpty()){
							try {
								Thread.sleep(100);
								continue;
							} catch (InterruptedException e) {}
						}
						String line = queue.poll();
						SwingUtilities.invokeLater(() -> {
							console.append(line+"\n");
							// Keeps the caret at the end so the console view follows new output.
							console.setCaretPosition(console.getText().length()-1);
						});
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}
		@Override
		public synchronized void println(String x){
			queue.offer(x);
		}
	};
	
	@Override
	public void init(int width, int height){
		setSubject("线程创建");
		// Anything printed through System.out, including the compiler's standard output and the
		// generated threads' println, ends in the console; System.err goes into a buffer that is
		// never read, so printStackTrace output is not shown.
		System.setOut(out);
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		this.setLayout(new BorderLayout());
		init1(1300, 700);
		
		Theme theme;
		try {
			// If the theme fails to load, both text areas keep their default look.
			theme = Theme.load(getClass().getClassLoader().getResourceAsStream("org/fife/ui/rsyntaxtextarea/themes/monokai.xml"));
			theme.apply(textArea);
			theme.apply(console);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		console.setFont(new Font(console.getFont().getFamily(),Font.PLAIN, 25));
		console.setSyntaxEditingStyle("text/unix");
		console.setCodeFoldingEnabled(false);
		console.setEditable(false);
		RTextScrollPane consp = new RTextScrollPane(console);
		consp.setLocation(580,400);
		consp.setSize(700, 300);
		consp.setBorder(new LineBorder(Color.black));
		TitledBorder b = new TitledBorder("Console");
		b.setTitleFont(new Font("SansSerif", Font.BOLD, 25));
		consp.setBorder(b);
		consp.setVisible(true);
		add(consp);
		
		textArea.enableInputMethods(false);
		LanguageSupportFactory lsf = LanguageSupportFactory.get();
		JavaLanguageSupport jls = (JavaLanguageSupport) lsf.getSupportFor("text/java");
		try {
			// Adds the running JRE's classes as completion sources for the editor.
			jls.getJarManager().addCurrentJreClassFileSource();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		LanguageSupportFactory.get().register(textArea);
		textArea.setFont(new Font(textArea.getFont().getFamily(),Font.PLAIN, 25));
		textArea.setSyntaxEditingStyle("text/java");
		textArea.setCodeFoldingEnabled(true);
		ToolTipManager.sharedInstance().registerComponent(textArea);
		RTextScrollPane sp = new RTextScrollPane(textArea);
		sp.setLocation(580, 20);
		sp.setSize(700,350);
		sp.setBorder(new LineBorder(Color.black));
		sp.setVisible(true);
		add(sp);
		
		openBtn.setSize(70, 70);
		openBtn.setLocation(500,20);
		openBtn.setToolTipText("添加模板");
		openBtn.addActionListener(e->{createTemplate();});
		openBtn.setFocusable(false);
		add(openBtn);
		
		addThreadBtn.setFocusable(false);
		addThreadBtn.setToolTipText("添加线程");
		addThreadBtn.setSize(70, 70);
		addThreadBtn.setLocation(500,100);
		addThreadBtn.addActionListener(e->{addThread();});
		add(addThreadBtn);
		
		resetBtn.setFocusable(false);
		resetBtn.setToolTipText("重置");
		resetBtn.setSize(70, 70);
		resetBtn.setLocation(500,180);
		resetBtn.addActionListener(e->{resetThread();});
		add(resetBtn);
		
		finishBtn.setFocusable(false);
		finishBtn.setSize(70, 70);
		finishBtn.setToolTipText("结束");
		finishBtn.setLocation(500,260);
		finishBtn.addActionListener(e->{Demo.getInstance().nextPage();});
		add(finishBtn);
		
		add(src);
		src.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e){
				concurrent();
			}
		});
		add(cpu);
		add(srcToCpu);
		
		add(pool1);
		add(pool2);
		add(pool3);
		
		// Pools and lines stay hidden until addPool shows them one slot at a time.
		pool1.setVisible(false);
		pool2.setVisible(false);
		pool3.setVisible(false);
		
		lines[0] = new Line(cpu, pool1);
		lines[1] = new Line(cpu, pool2);
		lines[2] = new Line(cpu, pool3);
		
		lines[0].setVisible(false);
		lines[1].setVisible(false);
		lines[2].setVisible(false);
		
		add(lines[0]);
		add(lines[1]);
		add(lines[2]);
		add(speed);
	}
	
	
	/**
	 * Does nothing while the editor holds text; otherwise it loads the template with every
	 * "[index]" replaced by threadClassIndex.
	 */
	private void createTemplate(){
		// At the limit the message fills the editor, so the empty check below returns; resetThread
		// makes the editor writable again.
		if(poolsIndex==maxThreadClassIndex){
			textArea.setText("已达演示线程最大数");
			textArea.setEditable(false);
		}
		if(!textArea.getText().isEmpty()){
			return;
		}
		textArea.grabFocus();
		String text = Template.template.replaceAll("\\[index\\]", String.valueOf(threadClassIndex));
		textArea.setText(text);
		// focusOffset already counts one digit, so only extra digits are added: index 1 gives
		// focusOffset, index 12 gives focusOffset+1.
		textArea.setCaretPosition(Template.focusOffset+String.valueOf(threadClassIndex).length()-1);
	}
	
	/**
	 * Refuses while any shown pool is not yet full; otherwise it clears the editor, the class list
	 * and the slot count and hides every pool and line.
	 */
	private void resetThread(){
		if(pools[0].isVisible()&&!pools[0].isFull() || 
				pools[1].isVisible()&&!pools[1].isFull() ||
				pools[2].isVisible()&&!pools[2].isFull()){
			console.append("无法重置，请演示完毕后再试!");
			return;
		}
		textArea.setEditable(true);
		textArea.setText("");
		poolsIndex = 0;
		threads.clear();
		pool1.setVisible(false);
		pool2.setVisible(false);
		pool3.setVisible(false);
		lines[0].setVisible(false);
		lines[1].setVisible(false);
		lines[2].setVisible(false);
	}
	
	
	/**
	 * 添加线程（编译）
	 */
	private void addThread(){
		if(textArea.getText().isEmpty()){
			System.out.println("先添加模板后再添加该线程。");
			return;
		}
		// All pools are in use, so no further class is compiled.
		if(poolsIndex == maxThreadClassIndex){
			return;
		}
		String className = "DemoThread"+threadClassIndex;
		String fileName = className+".java";
		String filePath = Demo.classTempFile.getPath()+File.separator+fileName;
		StringBuilder source = new StringBuilder(textArea.getText());
		// Rewrites source in place; loopSum is -1 when the user left no pool marker.
		int loopSum = Template.createTemplate(source, className,poolsIndex);
		// A marker left in place did not parse: the thread is not added.
		if(source.indexOf("//[pool:")!=-1){
			console.append("入水口水量须为整数: //[pool:N]\n");
			return;
		}
		// Set before compiling, so a failed compile still changes this slot's value until the next
		// success overwrites it.
		pools[poolsIndex].setAddWaterSum(loopSum);
		// Written with the platform default charset; a write failure is only printed and compiling
		// is still attempted.
		try(FileOutputStream fos = new FileOutputStream(filePath)) {
			fos.write(source.toString().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			JavaCompiler com = ToolProvider.getSystemJavaCompiler();
			// A result of 0 means success; diagnostics collect in err and are copied to the
			// console on failure.
			int result = com.run(System.in, System.out, err, filePath);
			if(result==0){
				console.append("Done!\n");
				// Emptying the editor lets the template button load the next class.
				textArea.setText("");
				addPool(className);
			}else{
				console.append(new String(err.toByteArray())+"\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * threads[i] is paired with pools[i] and lines[i] because all three use the same poolsIndex
	 * before it advances.
	 */
	private void addPool(String className){
		try {
			threads.add(className);
			pools[poolsIndex].setVisible(true);
			lines[poolsIndex].setVisible(true);
			poolsIndex++;
			threadClassIndex++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * The leader is created on the first click even when the threads are not started. New
	 * instances of every compiled class are started only when no shown pool is still filling.
	 */
	private void concurrent(){
		try {
			if(leader==null){
			leader = new Thread(){
					@Override
					public void run(){
						try {
							while(true){
								// One cycle waits interval ms, switches every line off, and adds
								// 100 ms when interval is over 100: interval 300 gives a 400 ms
								// cycle, interval 80 gives 80 ms.
								interval = speed.getValue();
								sleep(interval);
								for (Line line : lines) {
									line.off();
								}
								if(interval>100)sleep(100);
								show = true;
							}
						} catch (InterruptedException e) {
							// An interrupt ends the loop, but leader stays non-null, so it is
							// never restarted.
							e.printStackTrace();
						}
					}
				};
				leader.start();
			}
			if(pools[0].isVisible()&&!pools[0].isFull() ||
					pools[1].isVisible()&&!pools[1].isFull() ||
					pools[2].isVisible()&&!pools[2].isFull()){
				return;
			}
			for (int i = 0; i < threads.size(); i++) {
				// Each class needs a public no-argument constructor, must extend Thread, and must
				// have the isShow and setPage methods that Template.createTemplate inserts.
				Class cls = Class.forName("demo."+threads.get(i));
				Thread t = (Thread) cls.newInstance();
				Method isShow = cls.getMethod("isShow");
				boolean show = (boolean)isShow.invoke(t);
				if(show){
					// Index i picks the matching pool because threads and pools are filled in the
					// same order.
					pools[i].clear();
					Method method = cls.getMethod("setPage", Page5.class);
					method.invoke(t, this);
				}
				// Prints the equivalent plain Java for each start into the console.
				System.out.println("Thread t"+i+" = new "+threads.get(i)+"();");
				System.out.println("t"+i+".start();");
				t.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Its static block reads both files once, on first use; if a read fails, that field stays null
	 * or 0.
	 */
	static class Template{
		
		private static File templateFile = new File("ppt/DemoThread.template");
		private static File showSource = new File("ppt/ShowPool.s");
		public static String template;
		public static int focusOffset;
		public static String addSource;
		
		static{
			loadTemplate();
			loadShowPoolSource();
		}
		
		
		private static void loadShowPoolSource(){
			try(FileInputStream in = new FileInputStream(showSource)) {
	            // The buffer is sized from the file length and filled with a single read call.
	            byte[] bytes = new byte[(int)showSource.length()];
	            in.read(bytes);
	            addSource = new String(bytes,"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private static void loadTemplate(){
			try(FileInputStream in = new FileInputStream(templateFile)) {
	            byte[] bytes = new byte[(int)templateFile.length()];
	            in.read(bytes);
	            StringBuilder temp = new StringBuilder(new String(bytes,"UTF-8"));
	            //输入光标位置
	            int focus = temp.indexOf("[focus]");
	            temp.delete(focus, focus+"[focus]".length());
	            // The caret offset is taken from the raw template, but the editor shows the text
	            // after "[index]" is replaced. This shift by 6 assumes exactly one "[index]"
	            // before the marker and one digit for it; further digits are added where the caret
	            // is set. For example, a marker at 120 becomes offset 114.
	            focus-=("[index]".length()-1);
	            focusOffset = focus;
	            template = temp.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Inserts an import after the first ';' and the page fields after the first '{' following
		 * the class name. It then replaces a //[pool:N] marker with addSource and returns N, or -1
		 * if there is none.
		 */
		public static int createTemplate(StringBuilder src, String className, int poolsIndex){
			// Measured before the insertions, so it is used only to decide whether show is true.
			int start = src.indexOf("//[pool:");
			//添加引用
			src.insert(src.indexOf(";")+1,"\nimport self.Page5;\n");
			//添加类属性
			int index = src.indexOf(className);
			index = src.indexOf("{", index)+1;
			StringBuilder sourcePart1 = new StringBuilder();
			// The pool slot becomes the generated class's index field.
			sourcePart1.append("\n\tprivate Page5 page;\n\tprivate int index="+poolsIndex+";");
			//是否添加展示水池代码
			if(start!=-1){
				sourcePart1.append("\n\tprivate boolean show=true;");
			}else{
				sourcePart1.append("\n\tprivate boolean show=false;");
			}
			sourcePart1.append("\n\tpublic boolean isShow(){return show;}\n\tpublic void setPage(Page5 page){this.page=page;}");
			//开始插入字符串
			src.insert(index, sourcePart1.toString());
			//添加入水池代码
			String source = src.toString();
			start = source.indexOf("//[pool:");
			int sum = -1;
			//获取用户所设置的入水口水量并清除模板注释
			if(start!=-1){
				int end = source.indexOf("]", start+1);
				try {
					// For "//[pool:5]" the substring is "//[pool:5", and the part after ':' parses
					// to 5.
					String sumStr = source.substring(start, end).split(":")[1];
					sum = Integer.parseInt(sumStr);
					// The pattern is greedy up to the last ']' on the marker's line; addSource is
					// a replacement string, so any '$' or '\' in it is treated specially.
					source = source.replaceAll("//\\[pool:.*\\]", addSource);
				} catch (Exception e) {}
			}
			//将字符串写入builder
			src.delete(0, src.length()).append(source);
			return sum;
		}
		
	}
}
