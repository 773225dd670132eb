package transpo.system.util.reader;

import transpo.system.util.messaging.StringMessage;

/**
 * The report of one read. Status 0: not read; 1: read; 3: read with a warning, told by the info.
 */
public class FileReadResult {

	private final String file;
	private final int status;
	private final StringMessage info;
	private final StringMessage result;
	private final String resume;

	public FileReadResult(String file, int status, StringMessage info, StringMessage result, String resume) {
		this.file = file;
		this.status = status;
		this.info = info;
		this.result = result;
		this.resume = resume;
	}

	public String getFile() {
		return this.file;
	}

	public int getStatus() {
		return this.status;
	}

	public StringMessage getInfo() {
		return this.info;
	}

	public StringMessage getResult() {
		return this.result;
	}

	public String getResume() {
		return this.resume;
	}
}
