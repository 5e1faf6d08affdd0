package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;

import org.junit.Test;

/** B1: signing in by password; the token the server issued is the one stored for later requests. */
public class SignInJobTest extends JobTestBase {

    @Test
    public void signInByPasswordStoresTheIssuedToken() {
        String token = signIn(BUYER, PASSWORD);
        assertTrue(token.length() > 0);
        assertEquals(token, SPUtils.getInstance().getString("token"));
        assertEquals(BUYER, SPUtils.getInstance().getString("tel"));
    }
}
