/*
 * Reads downloaded data files one at a time on a single background thread and reports each outcome
 * in the UI. Files enter a blocking queue through the queue and add methods or a file chooser. For
 * each file the worker switches the database to the file's company and converts names not ending
 * in C1B or V1B. It then hands the file to the card or vehicle-unit reader and broadcasts the
 * resulting report to registered listeners. The manager registers itself as a listener, so every
 * report also passes through readed(), which shows dialogs and notifications and keeps the report.
 */
package transpo.system.util.reader;

import fr.pgh.component.JNotificationFrame;
import fr.pgh.data.BddTransport;
import fr.pgh.data.bdd.Societe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventListener;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.event.EventListenerList;

import transpo.system.TimsLogger;
import transpo.system.Transport;
import transpo.system.jsmartcard.DriverCardSaving;
import transpo.system.uev.UEVProperty;
import transpo.system.uev.VuProcessingG1;
import transpo.system.uev.VuProcessingG2;
import transpo.system.ui.MainFrameTransport;
import transpo.system.ui.resources.i18n.LanguageTranslator;
import transpo.system.util.Fonctions;
import transpo.system.util.messaging.MessageSystemManager;
import transpo.system.util.messaging.StringMessage;

public class FileReadManager implements FileReadListener{
	
	/**
	 * Created on the first getInstance() call, whose constructor also starts the worker thread.
	 */
	private static FileReadManager singleton = null;
	/**
	 * Static, written by the worker thread and volatile, so that isReading() on another thread
	 * sees its last value. It is true from the moment a file is taken until the queue is found
	 * empty after a read.
	 */
	private static volatile boolean reading = false;
	private EventListenerList listeners = new EventListenerList();
	private JNotificationFrame statusFrame = JNotificationFrame.getFrame(JNotificationFrame.Corner.BOTTOM_RIGHT);

	public static FileReadManager getInstance(){
		if(singleton == null){
			TimsLogger.debug("#FileReadManager.getInstance# create reader");
			singleton = new FileReadManager();
		}
		
		return singleton;
	}
	
	/**
	 * FIFO shared between callers, who add to it, and the worker thread, which blocks on take();
	 * it is created in the constructor before the thread starts.
	 */
	private  LinkedBlockingQueue<CompanyFile> queue = null;
	/**
	 * Holds every non-null report received by readed(), appended on the worker thread; nothing in
	 * this class reads it back.
	 */
	private  ArrayList<FileReadResult> reports = null;

	/**
	 * Field initializers run before the constructor body, so this thread already exists when the
	 * constructor starts it; run() just enters the read loop.
	 */
	private final Thread thread = new Thread("uploader"){

		@Override
		public void run() {
			launchReader();
		}
	};

	/**
	 * Loops on the worker thread: each taken file is read, its report broadcast and the reading
	 * flag recomputed, while a failure on one file is logged and shown and the loop moves on. An
	 * interrupt while waiting makes take() throw InterruptedException, which reaches the outer
	 * catch and ends the thread wrapped in a RuntimeException.
	 */
	private void launchReader() {
		try {
		    Thread thread = Thread.currentThread();
		    while (!thread.isInterrupted()) {
		        CompanyFile file = queue.take();	// waiting for a file to read.
		        reading = true;
		    	FileReadResult report = null;
				try{
					TimsLogger.debug(new StringBuilder("#FileManager.launchReader# Start reading ").append(file.getFile().getAbsolutePath()).toString());
					// Selects the file's company database by name before any reader is built, so
					// each queued file can belong to a different company.
					Transport.bdd.changeDB(file.getCompany().getNomSociete(), false);
			        String fileName = file.getFile().getName().toUpperCase();
				    // The name is upper-cased, so "x.c1b" also matches; any other name is
				    // converted first, the converted file replaces the original in the
				    // CompanyFile, and the suffix is taken again from the new name.
				    if( !fileName.endsWith("C1B")  &&  !fileName.endsWith("V1B") ){
				    	File converted = Fonctions.convertTo1B(file.getFile());
				    	file.setFile(converted);
				        fileName = file.getFile().getName().toUpperCase();
					}

		    		//on essaye de lire le fichier 
		    		if( fileName.endsWith( "C1B" ))
		    		{
				    		DriverCardSaving dcs = new DriverCardSaving(file.getFile());
				    		report = dcs.run();
		    		}
			        else if( fileName.endsWith( "V1B" ) ){
			            // The generation is read from the file itself: 2 selects the
			            // second-generation processor, any other value the first.
			            if (UEVProperty.getVuGeneration(file.getFile().getAbsolutePath()) == 2) {
			                report = new VuProcessingG2(file.getFile()).run();
			            } else {
			                report = new VuProcessingG1(file.getFile()).run();
			            }
			        }
		    		//lecture impossible sinon
		    		else
		    		{
		    			// Reached when even the converted name has neither suffix; status 0 makes
		    			// readed() show an error dialog and no notification.
		    			report = new FileReadResult(
		    					fileName, 
		    					0, 
		    					null, 
		    					new StringMessage(LanguageTranslator.getString("generics.unknownFileType")), 
		    					LanguageTranslator.getString("generics.unknownFileType")
		    					);
		    		}

		    		// Listeners run here on the worker thread, not on the Swing event thread.
		    		fireFileReadComplete(report);
		    		}
		    		catch (Exception ex ){
		    			// This inner try keeps a failing log, translation or dialog call from
		    			// escaping the per-file catch and ending the loop.
		    			try {
		    				TimsLogger.error(new StringBuilder("#FileReadManager.launchReader# Error on read ").append(file.getFile().getAbsolutePath()).toString());
			    			MessageSystemManager.error(
									null, 
									new StringBuilder(file.getFile().getName()).append(" ").append(ex.getMessage()).toString(), 
									LanguageTranslator.getString("file.read.error")
									);
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    			ex.printStackTrace();
		    		} // end catch
					// Cleared only once nothing is waiting, so a whole batch shows as one busy
					// period to isReading().
					reading = (queue.size() != 0);
		    } // end while
		} catch (Exception e) { 
			TimsLogger.error("#FileReadManager.launchReader# Error on file read manager");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	private FileReadManager(){
		this.queue = new LinkedBlockingQueue<CompanyFile>();
		this.reports = new ArrayList<FileReadResult>(); 
		// Registering itself means every report reaches readed() here as well as any outside
		// listener.
		this.addListener(FileReadListener.class, this);
		this.thread.start();
	}
	
	/**
	 * @param filesToRead
	 */
	public void queueCompanyFiles(Collection<CompanyFile> filesToRead){
		// Elements are appended in the collection's order and read in that order; the waiting
		// worker wakes as soon as one arrives.
		this.queue.addAll(filesToRead);
	}
	
	/**
	 * @param filesToRead
	 */
	public void queueFiles(Collection<File> filesToRead){
		ArrayList<CompanyFile> toAdd = new ArrayList<CompanyFile>();
		for (File file : filesToRead) {
			// Each file is tied to the company current in BddTransport at the time of this call,
			// not at read time.
			toAdd.add(new CompanyFile(file, BddTransport.getInstance().getCompany()));
		}
		if (filesToRead != null) {
			this.queueCompanyFiles(toAdd);
		}
	}

	/**
	 * 
	 * @param fileToRead
	 */
	public void queueFile(CompanyFile fileToRead) {
		// With the default capacity of the queue, add() only fails once Integer.MAX_VALUE elements
		// are waiting.
		this.queue.add(fileToRead);
	}
	
	/**
	 * Blocks on the modal chooser; cancelling or a chooser error queues nothing.
	 */
	public void selectFile(){
		File[] filesToRead = this.getFile();
		if (filesToRead != null) {
			this.queueFiles(Arrays.asList(filesToRead));
		}
	}

	public void interrupt() {
		this.thread.interrupt();
		
	}

	/**
	 * @return
	 */
	public boolean isReading() {
		if (reading) {
			TimsLogger.debug(new StringBuilder("FileReadManager.isReading ").append(queue.size()).append(" files to read").toString());
		}
		return (reading);
	}
	/**
	 * Sélectionne les fichiers à lire. 
	 * <p>
	 * Retourne null si l'utilisateur annule la sélection ou en cas d'erreur.
	 */
	private File[] getFile() {
		try{
			// The start directory is kept per user under the TIMS/DIRECTORY preference node, key
			// UEV, with the home directory as the first-time default.
			Preferences prefs =  Preferences.userRoot().node("TIMS") ;
			JFileChooser choix = new JFileChooser( prefs.node("DIRECTORY").get("UEV", System.getProperty("user.home")));

			choix.setFileSelectionMode( JFileChooser.FILES_ONLY );
			choix.setMultiSelectionEnabled(true);
			choix.setDialogTitle( LanguageTranslator.getString("message.selectFile") ) ;
			choix.setApproveButtonText(LanguageTranslator.getString("button.valid") );
			if( choix.showOpenDialog(MainFrameTransport.getInstance()) != JFileChooser.APPROVE_OPTION )
				return null;

			// Saved only after approval, so a cancelled dialog leaves the stored directory
			// unchanged.
			prefs.node("DIRECTORY").put("UEV", choix.getCurrentDirectory().getAbsolutePath());

			return choix.getSelectedFiles();
		}
		catch( Exception ex ){
			TimsLogger.warn("transpo.system.uev.LectureFichierCap.getFile(  )  : "+ex);
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Return the icon to match with the status.
	 * @param status (int)
	 * @return (ImageIcon)
	 */
	private ImageIcon getStatusIcon(int status) {
		// Status 0 is the error status and 3 the warning status in readed(); 1 and 3 share an
		// icon, and any other value gets the third.
		switch(status){
		case 0 : 
			return new ImageIcon(this.getClass().getClassLoader().getResource(Transport.res.getResourceString("icone_sup")));
		case 1 : 
		case 3 : 
			return new ImageIcon(this.getClass().getClassLoader().getResource(Transport.res.getResourceString("icone_valid")));
		default :  
			return new ImageIcon(this.getClass().getClassLoader().getResource(Transport.res.getResourceString("icone_loupe")));
		}
	}
	
	/**
	 * Fichier à lire associé à sa société.
	 * <p>
	 */
	public class CompanyFile{
		/**
		 * Public and mutable: the worker replaces it through setFile() with the converted file, so
		 * the read loop's error message names the converted file once conversion succeeded.
		 */
		public File toRead = null;
		public Societe company = null;
		/**
		 * @param toRead
		 * @param company 
		 */
		public CompanyFile(File toRead, Societe company) {
			this.toRead = toRead;
			this.company = company;
		}
		
		public void setFile(File convertedToRead) {
			this.toRead = convertedToRead;	
		}

		public File getFile() {
			return this.toRead;
		} // end getFile()

		public Societe getCompany() {
			return this.company;
		}
	} // end class CompanyFile
	
	public void addFile(File file, Societe company){
		// A null company falls back to the one currently open in Transport.bdd.
		this.queueFile(new CompanyFile(file, (company == null ? Transport.bdd.getCompany() : company)));
	}
	
	/**
	 * Adds a listener.
	 * @param listener
	 */
	public <T extends EventListener> void addListener(Class<T> listenerC, T listener) {
	    listeners.add(listenerC, listener);
	}

	/**
	 * Removes a listener.
	 * @param listener
	 */
	public <T extends EventListener> void removeListener(Class<T> listenerC, T listener) {
		listeners.remove(listenerC, listener);
	}

	/**
	 * Broadcast readed() event.
	 */
	public void fireFileReadComplete(FileReadResult result) {
		// Only listeners registered under the FileReadListener class key are called.
		for (FileReadListener listener : listeners.getListeners(FileReadListener.class)) {
	        listener.readed(result);
	    }
	}

	
	/**
	 * to do at the end of the reading
	 * 
	 * @param result
	 */
	@Override
	public void readed(FileReadResult report ){
		TimsLogger.debug("#FRM.readed# "+report.getFile()+" end");
		if( report != null ){
			
			/*
			 * Gestion des message informationnels de la lecture.
			 */
			//erreur sur la  lecture du fichier
			if(report.getStatus() == 0){
		    	// Status 0 is the error case and gets only this dialog, with no corner
		    	// notification.
		    	TimsLogger.error("#FileReadManager.run# la lecture a remonté une erreur... ("+report.getFile()+")");
				MessageSystemManager.error(
						MainFrameTransport.getInstance(), 
						report.getResult(), 
						report.getResume()
						);
		    }
		    //erreur déclanchaant un avertissement
		    else if(report.getStatus() == 3){
		    	TimsLogger.warn("#FileReadManager.run# la lecture a remonté un avertissement... ("+report.getFile()+")");
				MessageSystemManager.warning(
						MainFrameTransport.getInstance(), 
						report.getInfo(), 
						report.getResume()
						);
		    }
			
		     //notification du résultat de la lecture hors erreur
		    if(report.getStatus() != 0){
				// Every non-error status adds a line with its icon to the corner notification
				// frame, including status 3, which also got a warning dialog.
				statusFrame.addMessage( 
						report.getResume(),
						new JLabel(report.getResult().toString()),
						getStatusIcon(report.getStatus()));
				statusFrame.showNotification(6);
			}
		    
			// Kept for every non-null report, errors included.
			reports.add(report);
				 
		}
	}

	/**
	 * Nothing in this class calls this callback, so it has nothing to do.
	 */
	@Override
	public void reading(CompanyFile reading) {
		
	}
}
