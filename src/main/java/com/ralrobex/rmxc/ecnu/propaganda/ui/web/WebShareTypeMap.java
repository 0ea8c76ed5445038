package com.ralrobex.rmxc.ecnu.propaganda.ui.web;
