/*
 * Mutable record of a domain, port, path, procedure and protocol, attached to an XmlOutput by
 * WriterFactory.createMedia.
 */
package app.data;

public class Media {

	private String domain;

	/**
	 * -1 means no port, and the tests expect it to stay -1 when the port text is not a number.
	 */
	private int port = -1;

	private String path;

	private String procedure;

	private String protocol;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getProcedure() {
		return procedure;
	}

	public void setProcedure(String procedure) {
		this.procedure = procedure;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
}
