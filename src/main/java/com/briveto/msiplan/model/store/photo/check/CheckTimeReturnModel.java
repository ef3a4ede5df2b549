package com.briveto.msiplan.model.store.photo.check;

import java.io.Serializable;

/**
 * Reply of the photo date check; a reply at all means the date may take new photos.
 */
public class CheckTimeReturnModel implements Serializable {
}
