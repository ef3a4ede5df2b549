package com.briveto.msiplan.model.store.staff.add;

import java.io.Serializable;

/**
 * The reply to adding a staff member; the app reads nothing from it.
 */
public class StaffAddReturnModel implements Serializable {
}
