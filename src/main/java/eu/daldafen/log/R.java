package eu.daldafen.log;

public final class R {

	private R() {
	}

}
