/*
 * Hosts the game as an applet or in a 640x480 window, runs a fixed-rate update loop on its own
 * thread and repaints after each pass. Key and mouse events are recorded into shared arrays and
 * forwarded to the current GameState, which also receives every tick. tick and the key handlers
 * are synchronized, so the key flags change only between ticks. The drawn image comes from
 * RenderEngine, and each sound plays on a short-lived thread of its own.
 */
package misson20000.game.engifrog;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JFrame;

public class Game extends Applet implements Runnable, KeyListener, MouseListener, MouseMotionListener{
	
	private static final long serialVersionUID = 540428132790348023L;
	
	/**
	 * 0.02 ticks per millisecond gives 20 ticks per second.
	 */
	private static final double TICKS_PER_MILLI = 0.02;
	
	public void playSound(final InputStream stream) {
		playSound(stream, false);
	}
	
	@Override
	public void init() {
		render = new RenderEngine();
		render.init(this);
		
		switchState(new GameStateSplash());
	}
	
	@Override
	public void start() {
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		
		stopping = false;
		loop = new Thread(this);
		loop.start();
	}
	
	@Override
	public void stop() {
		removeKeyListener(this);
		removeMouseListener(this);
		removeMouseMotionListener(this);
		
		// The loop reads the volatile flag on its next pass; join waits until it has exited.
		stopping = true;
		try {
			loop.join();
		} catch(InterruptedException e) {}
	}
	
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setTitle("LudumDare 27");
		frame.setSize(640, 480);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Applet game = new Game();
		frame.add(game);
		// init and start are called by hand here because no applet host calls them.
		game.init();
		game.start();
		frame.setVisible(true);
	}
	
	private Thread loop;
	private volatile boolean stopping = false;
	@Override
	public void run() {
		double ticks = 0;
		
		long lastTime = System.currentTimeMillis();
		long time;
		long slowness;
		
		long lastSecond = lastTime;
		int frames = 0;
		int tickCount = 0;
		
		while(!stopping) {
			time = System.currentTimeMillis();
			// Calc slowdown from last cycle
			slowness = time - lastTime;
			// Elapsed time is banked as fractional ticks: 16 ms adds 0.32, so a tick runs about
			// every 50 ms, and a long stall runs several ticks in a row.
			ticks += (slowness)*TICKS_PER_MILLI;
			lastTime = time;
			
			// catchup ticks
			while(ticks>=1) {
				tick();
				tickCount++;
				ticks--;
			}
			
			updateScreen();
			frames++;
			
			if(time>=lastSecond+1000) {
				System.out.format("%d FPS, %d ticks%n", frames, tickCount);
				frames = 0;
				tickCount = 0;
				lastSecond+=1000;
			}
			
			// Throttle loop
			try{
				// Sleeps 100/slowness ms, e.g. 5 ms after a 20 ms pass; zero elapsed time skips
				// the sleep rather than rounding an infinite quotient to Long.MAX_VALUE.
				if(slowness!=0)Thread.sleep(Math.round(100/(double)slowness));
				}catch(InterruptedException e){}
		}
	}
	
	private void updateScreen() {
		this.repaint();
	}
	
	@Override
	public void update(Graphics g) {
		// Painting directly, without the background clear that the default update does first,
		// draws each frame in one step.
		paint(g);
	}
	
	private RenderEngine render;
	
	@Override
	public void paint(Graphics g) {
		g.drawImage(render.draw(), 0, 0, null);
	}
	
	private GameState state;
	
	private synchronized void tick() {
		state.tick();
		
		// Clearing after state.tick makes each just-pressed or just-released flag visible to the
		// next tick only.
		for(int i=0;i<justPressed.length;i++) {
			justPressed[i] = false;
			justReleased[i] = false;
		}
	}
	
	public void switchState(GameState newstate) {
		// The new state is initialized before it becomes current, so events keep going to the old
		// state until init finishes.
		newstate.init(this);
		this.state = newstate;
	}
	
	public GameState getState() {
		return this.state;
	}
	
	/**
	 * Indexed by key code; codes of 402 or more are not recorded but still reach the state.
	 */
	public boolean[] justPressed = new boolean[402];
	public boolean[] keys = new boolean[402];
	public boolean[] justReleased = new boolean[402];
	

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public synchronized void keyPressed(KeyEvent e) {
		if(e.getKeyCode() < keys.length) {
			keys[e.getKeyCode()] = true;
			justPressed[e.getKeyCode()] = true;
		}
		state.keyDown(e);
	}

	@Override
	public synchronized void keyReleased(KeyEvent e) {
		if(e.getKeyCode() < keys.length) {
			keys[e.getKeyCode()] = false;
			justReleased[e.getKeyCode()] = true;
		}
		state.keyUp(e);		
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		state.mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		state.mouseReleased(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		
	}
	
	public int mx, my;
	@Override
	public void mouseMoved(MouseEvent e) {
		// Halved into the 320x240 space the game draws in, since the window is 640x480.
		this.mx = e.getX()/2;
		this.my = e.getY()/2;
	}

	public void switchStateWithoutInit(GameState newstate) {
		// Resumes a state that was already initialized, calling reattach instead of init so its
		// contents and gui are kept.
		newstate.reattach();
		this.state = newstate;
	}
	
	private Rectangle scrollBounds;
	private Sprite scrollFollow;

	public void scrollBounds(int width, int height) {
		this.scrollBounds = new Rectangle(0, 0, width, height);
	}
	
	public void scrollFollow(Sprite s) {
		this.scrollFollow = s;
	}
	
	public Rectangle getScrollBounds() {
		return scrollBounds;
	}

	public Sprite getScrollFollow() {
		return scrollFollow;
	}

	/**
	 * Each sound opens its own Clip on a new thread; only non-looping clips get the stop listener,
	 * and any failure just prints its message.
	 */
	public void playSound(final InputStream stream, final boolean loop) {
		new Thread(new Runnable() {
			public void run() {
				try{
					final Clip clip = AudioSystem.getClip();
					AudioInputStream inputStream = AudioSystem.getAudioInputStream(new BufferedInputStream(stream));
					clip.open(inputStream);
					inputStream.close();
					
					if(loop) {
						clip.loop(Clip.LOOP_CONTINUOUSLY);
					}
					else {
						// A finished clip is closed, so its line is free for the next sound.
						clip.addLineListener(new LineListener() {
							public void update(LineEvent event) {
								if(event.getType() == LineEvent.Type.STOP)
									clip.close();
							}
						});
						clip.start();
					}
				} catch(Exception e) {
					System.err.println(e.getMessage());
				}
			}	
		}).start();
	}
}
