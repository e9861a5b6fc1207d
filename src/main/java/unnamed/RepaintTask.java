/*
 * Timer task that calls repaint on its CalculatorDisplay when run, letting paint schedule blink
 * frames.
 */
package unnamed;

import com.livescribe.util.TimerTask;

class RepaintTask extends TimerTask {
		  
		  private final CalculatorDisplay display;
		  
		  RepaintTask(CalculatorDisplay display) {
			  this.display = display;
		  }
		  
		  public void run() {
			  display.repaint();
		  }
}
