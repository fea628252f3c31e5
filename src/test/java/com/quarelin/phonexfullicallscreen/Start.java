package com.quarelin.phonexfullicallscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric (README: mvn -q -Pstart test). Not a test: the normal run
 * leaves it out. The launcher DilerHolderMain does not compile yet, so for now it only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		System.out.println("DilerHolderMain does not compile yet: see the compiler excludes in pom.xml");
	}
}
