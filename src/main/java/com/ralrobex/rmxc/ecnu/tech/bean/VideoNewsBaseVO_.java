package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * A video carried by a guide row (Gson target of parseGuideEntities; no field is read).
 */
public class VideoNewsBaseVO_ {
}
