/*
 * Tests the FileReadManager singleton end to end. Files are queued with addFile and read while the
 * test goes on. Each FileReadResult reaches the test through a listener that puts it in a blocking
 * queue, which the tests poll with a 20 s limit. closeDialog finds modal error dialogs among the
 * open windows and closes them. Two further tests check how a .DDD file gets a name from its
 * content, and how the vehicle unit generation follows from a file's first two bytes.
 */
package transpo.system.util.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static transpo.system.TachoFiles.*;

import fr.pgh.data.bdd.Societe;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import transpo.system.Transport;
import transpo.system.uev.UEVProperty;
import transpo.system.util.Fonctions;

public class FileReadManagerTest {

	/**
	 * The listener fills this queue on whatever thread the manager calls it from, and the tests
	 * drain it, so a blocking queue hands results across threads.
	 */
	private final LinkedBlockingQueue<FileReadResult> results = new LinkedBlockingQueue<FileReadResult>();
	private final FileReadListener listener = new FileReadListener() {
		@Override
		public void readed(FileReadResult result) {
			results.add(result);
		}

		@Override
		public void reading(FileReadManager.CompanyFile file) {
		}
	};

	@Before
	public void listen() {
		// Resets the current company before each test, so the company check in the first test
		// starts from the default.
		Transport.bdd.changeDB(Transport.DEFAULT_COMPANY, false);
		FileReadManager.getInstance().addListener(FileReadListener.class, listener);
	}

	@After
	public void stopListening() {
		// Needed because the manager is one shared instance, which would otherwise keep feeding
		// this test's queue in later tests.
		FileReadManager.getInstance().removeListener(FileReadListener.class, listener);
	}

	@Test
	public void readsAFileForItsCompanyAndTellsTheListeners() throws Exception {
		FileReadManager.getInstance().addFile(write("vu.V1B", vuG1("VF1234567890ABCDE", "AB-123-CD")), new Societe("Autre"));
		FileReadResult result = results.poll(20, TimeUnit.SECONDS);
		assertEquals(1, result.getStatus());
		assertEquals("Véhicule AB-123-CD", result.getResume());
		assertEquals("Période téléchargeable du 01/03/2026 au 02/03/2026", result.getResult().toString());
		// Reading a file for a given company leaves that company current in the database.
		assertEquals("Autre", Transport.bdd.getCompany().getNomSociete());
	}

	@Test
	public void reportsAnUnknownTypeAndAFailedReadThenGoesOn() throws Exception {
		// A file of only two bytes makes the read fail. Its error dialog appears before the
		// unknown-type dialog of the .txt file.
		FileReadManager.getInstance().addFile(write("short.V1B", u(0x7601, 2)), null);
		FileReadManager.getInstance().addFile(write("notes.txt", text("hello", 5)), null);
		FileReadManager.getInstance().addFile(write("vu.DDD", vuG1("VF1234567890ABCDE", "AB-123-CD")), null);
		// The failed read puts nothing in the queue, so the first poll gets the unknown-type
		// result with status 0. The third file is still read after both errors.
		assertEquals("Erreur de lecture du fichier", closeDialog());
		assertEquals("Type de fichier inconnu", closeDialog());
		FileReadResult unknown = results.poll(20, TimeUnit.SECONDS);
		assertEquals(0, unknown.getStatus());
		assertEquals("Type de fichier inconnu", unknown.getResult().toString());
		assertEquals(1, results.poll(20, TimeUnit.SECONDS).getStatus());
	}

	@Test
	public void convertTo1BByContent() throws Exception {
		assertTrue(Fonctions.convertTo1B(write("vu.DDD", vuG1("VIN", "REG"))).getName().endsWith(".V1B"));
		// A driver card holding one day gets a .C1B name. Content that is neither a unit nor a
		// card gives back the same File object.
		assertTrue(Fonctions.convertTo1B(write("card.DDD", driverCard(64, 0, day(DAY, new int[] {0, 0})))).getName().endsWith(".C1B"));
		File other = write("notes.DDD", text("hello", 5));
		assertSame(other, Fonctions.convertTo1B(other));
	}

	@Test
	public void vuGenerationFromTheFirstTrep() throws Exception {
		// Leading bytes 0x7605 mean generation 1, 0x7621 and 0x7635 mean generation 2, and 0x7606
		// gives 0.
		assertEquals(1, UEVProperty.getVuGeneration(write("a", u(0x7605, 2)).getPath()));
		assertEquals(2, UEVProperty.getVuGeneration(write("b", u(0x7621, 2)).getPath()));
		assertEquals(2, UEVProperty.getVuGeneration(write("c", u(0x7635, 2)).getPath()));
		assertEquals(0, UEVProperty.getVuGeneration(write("d", u(0x7606, 2)).getPath()));
	}

	/** Waits for the modal dialog that the reader shows, closes it and gives its title. */
	private static String closeDialog() throws Exception {
		// Polls up to 200 times at 100 ms intervals, about 20 s in all, before failing.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					String title = ((JDialog) window).getTitle();
					// Disposes on the event thread and waits for it, so the next search does not
					// find this dialog still showing.
					SwingUtilities.invokeAndWait(window::dispose);
					return title;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}
}
