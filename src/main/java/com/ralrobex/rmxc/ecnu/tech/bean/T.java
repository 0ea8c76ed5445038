/*
 * Empty package-private class with no members, reachable only inside this package.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

class T {
}
