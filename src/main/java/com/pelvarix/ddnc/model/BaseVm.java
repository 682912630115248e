package com.pelvarix.ddnc.model;

import java.io.Serializable;

/**
 * Base of the server models (Gson shapes).
 */
public class BaseVm implements Serializable {
}
