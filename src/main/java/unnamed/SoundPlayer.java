package unnamed;

import com.livescribe.app.calculator.CalculatorPenlet;
import com.livescribe.i18n.ResourceBundle;
import com.livescribe.i18n.SoundResource;
import com.livescribe.ui.MediaPlayer;

/**
 * 
 * This class encapsulates calculator sound handling
 *
 */
public class SoundPlayer {
	
   protected static String resultApm       = "AV_ResultAPM";
   protected static String backApm         = "FP_BackAPM";
   protected static String clearApm        = "FP_ClearAPM";
   protected static String equalsApm       = "FP_EqualsAPM";
   public static String errorApm        = "FP_ErrorAPM";
   protected static String numberApm       = "FP_NumberAPM";
   protected static String operatorApm     = "FP_OperatorAPM";
   protected static String upgradeApm      = "FP_Upgrade";
   protected static String appInfoApm      = "FP_AppInfo";
   protected static String displayErrorApm = "SL_DisplayEr";

   private MediaPlayer player;
   private CalculatorPenlet penlet;
   private boolean muted = false;
   
   //Internationalised APM voice files
   private ResourceBundle resources;

   /**
    * Constructor
    * @param p the calculator penlet
    */
   public SoundPlayer(CalculatorPenlet p) {
      //initialise required fields
      penlet =  p;
	  // The resource bundle is fetched once here, and every play() looks sounds up in it by name.
	  resources = penlet.getContext().getResourceBundle();
      // One MediaPlayer serves all sounds, so stopPlayback() halts whatever this instance last
      // started.
      player = MediaPlayer.newInstance(penlet);         
   }

   /* for debugging only */
   private void log (String s) {
   }

   /**
    * If sound is playing, stop it now. 
    */
   public void stopPlayback() {
      player.stop();
   }

   /** 
    * Play the sound resource with the given name from the resource bundle.
    * 
    * @param fileName name of file to play
    * @param force not used
    */
   public void play(String fileName, boolean force) {
	   // A null name plays nothing and returns quietly, so callers can pass an unset APM name.
	   if (null == fileName)
		   return;
      
      log("PlayFile ("+fileName+")");
      
	   //Get the sound from the resource bundle and play it.. 
	   SoundResource sound;
	   // The name is a resource key, such as errorApm, not a file path.
	   sound = resources.getSoundResource(fileName);

	   player.play(sound);
   }

}
