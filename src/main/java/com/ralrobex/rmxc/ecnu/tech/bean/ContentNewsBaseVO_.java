package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * An article carried by a guide row (Gson target of parseGuideEntities; no field is read).
 */
public class ContentNewsBaseVO_ {
}
