/*
 * Stand-in for TalkingData's account record: it logs what it records, tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType { ANONYMOUS, REGISTERED }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /** The account with this id, or null for an empty id, which records nothing. */
    public static TDGAAccount setAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return null;
        }
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
    }

    public void setAccountName(String name) {
        Log.i(TalkingDataGA.TAG, "setAccountName " + accountId + " " + name);
    }

    public void setGameServer(String server) {
        Log.i(TalkingDataGA.TAG, "setGameServer " + accountId + " " + server);
    }
}
