package com.sdk.orion.bean;

/**
 * Whether a command was deleted.
 */
public class CommandDeleteResponse {
    private boolean deleteSuccess;

    public boolean isDeleteSuccess() {
        return deleteSuccess;
    }
}
