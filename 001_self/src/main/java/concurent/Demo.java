/*
 * Runs a full-screen slide show. main sets Nimbus colour keys, switches to the Nimbus look and
 * feel, then builds the single Demo frame and calls start on it. The constructor binds arrow keys
 * to CardLayout navigation. It then fills the content panel with one card per non-blank line of
 * ppt/index.conf, named card0, card1 and so on in file order. A window listener creates ./bin/demo
 * when the window opens, and empties and removes it when the window is closing.
 */
package concurent;

import components.CardPanel;
import components.ImagePanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import util.App;

public class Demo extends App {

	public static void main(String[] args) {
		//第一部分: 设置Nimbus主题配色
		UIManager.put("text", new Color(255, 255, 255));
		UIManager.put("nimbusBase", new Color(100, 100, 100));
		UIManager.put("control", new Color(27, 23, 24));
		UIManager.put("nimbusLightBackground", new Color(18, 30, 49));
		UIManager.put("info", new Color(0, 0, 0));
		
		//第二部分 切换为Nimbus主题
		try {
            // Every installed look and feel is printed, and the first one named Nimbus is applied
            // before the search stops. If none matches or applying it throws, the trace is printed
            // and the default look and feel stays in use.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
            	System.out.println(info);
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
        	ex.printStackTrace();
        } catch (InstantiationException ex) {
        	ex.printStackTrace();
        } catch (IllegalAccessException ex) {
        	ex.printStackTrace();
        } catch (UnsupportedLookAndFeelException ex) {
        	ex.printStackTrace();
        } catch(Exception ex){
        	ex.printStackTrace();
        }
		
		try {
			Demo.getInstance().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static Demo demo;
	
	/**
	 * Creates the one Demo lazily. If the constructor throws, the trace is printed, demo stays
	 * null and null is returned, so the start call in main then lands in its own catch.
	 */
	public static Demo getInstance() {
		try {
			if (demo == null)
				demo = new Demo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return demo;
	}
	
	public static final String classTempPackageName = "demo";
	/**
	 * Resolves against the working directory, giving ./bin/demo.
	 */
	public static final File classTempFile = new File("./bin/" + classTempPackageName);
	CardLayout pages = new CardLayout();
	private Demo() throws Exception { 
		setTitle("多线程之并发原理-王小明");
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		addMouseAdapter(new MouseAdapter(){
			@Override
			public void mouseMoved(MouseEvent e) {
			}
		});
	    
		addWindowListener(new WindowListener() {
			
			@Override
			public void windowOpened(WindowEvent e) {
				if(!classTempFile.exists())
					classTempFile.mkdirs();
			}
			
			@Override
			public void windowIconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeiconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeactivated(WindowEvent e) {
			}
			
			@Override
			public void windowClosing(WindowEvent e) {
				// Only direct children are deleted. listFiles returns null when the folder is
				// missing or is not a directory, hence the check. The final delete of the folder
				// succeeds only if it ended up empty.
				File[] subs = classTempFile.listFiles();
				if(subs!=null){
					for(File sub:subs)
						sub.delete();
				}
				classTempFile.delete();
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
			}
			
			@Override
			public void windowActivated(WindowEvent e) {
			}
		});
		
	    addKeyListener(new KeyAdapter(){
			public void keyReleased(java.awt.event.KeyEvent e) {
				// Acts on key release: left and right step through the cards, wrapping at either
				// end as CardLayout does, up jumps to the first card and down to the last.
				switch(e.getKeyCode()){
					case KeyEvent.VK_LEFT: prePage();break;
					case KeyEvent.VK_UP: firstPage();break;
					case KeyEvent.VK_RIGHT: nextPage();break;
					case KeyEvent.VK_DOWN: lastPage();break;
				}
				super.keyReleased(e);
			}
		});
	    // The layout must be in place before initPages adds cards by name, because CardLayout only
	    // records names for components added while it is the container's layout.
	    panel.setLayout(pages);  
	    initPages();
	}
	
	private void initPages() throws Exception{
		// Each line is kind:value or kind:value:args, split on colons. Fewer than two parts
		// throws, which aborts the constructor. For example, class:self.Page1 loads Page1 by name,
		// creates it with its no-argument constructor and calls init with the frame's size.
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("ppt/index.conf")))){
			String line = null;
			int i = 0;
			while((line = br.readLine())!=null){
				if(line.trim().length()==0) continue;
				String[] arr = line.split(":");
				if(arr.length<2)
					throw new Exception( "配置文件格式异常" + line);
				
				CardPanel p = null;
				if("image".equals(arr[0])){
					p = new ImagePanel(arr[1]);
					// The third part reaches setArgs only when there are exactly three parts; a
					// line with more parts skips setArgs.
					if(p!=null && arr.length==3)
						p.setArgs(arr[2]);
				}
				else if("class".equals(arr[0])){
					Class c = Class.forName(arr[1]);
					Object o = c.newInstance();
					if(!(o instanceof CardPanel))
						throw new Exception( "非组件类指定" + line);
					p = (CardPanel)o;
					if(p!=null && arr.length==3)
						p.setArgs(arr[2]);
					p.init(getWidth(), getHeight());
				}
				// The counter advances only when a card is added, so blank lines leave no gaps and
				// select(2) shows the third configured page.
				panel.add("card" + (i++), p);
			}
		}
		
	}
	
	@Override
	public void painting(Graphics2D g) {
	}

	public void nextPage() {
		pages.next(panel);
	}
	public void prePage() {
		pages.previous(panel);
	}
	public void firstPage() {
		pages.first(panel);
	}
	public void lastPage() {
		pages.last(panel);		
	}
	
	public void select(int index){
		pages.show(panel, "card" + index);
	}
}
