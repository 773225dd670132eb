package transpo.system.util.reader;

import java.util.EventListener;

/**
 * Told of each file that FileReadManager reads.
 */
public interface FileReadListener extends EventListener {

	void readed(FileReadResult result);

	void reading(FileReadManager.CompanyFile file);
}
