/*
 * Holds only the child id, set through the setter. The fixed serialVersionUID keeps it readable
 * when the provider list is deserialized.
 */
package com.util;

import java.io.Serializable;

/**
 * A child provider (ATP) of a provider in the ATP list. Serializable because Pojo_ATPsList holds
 * a list of them and travels whole in the "list_ATP" extra.
 */
public class Pojo_ProviderChildren implements Serializable {
    static final long serialVersionUID = 1L;
    int ProviderChildId;

    public void setProviderChildId(int providerChildId) {
        ProviderChildId = providerChildId;
    }
}
