package com.dratalio.xbkc.activity

import androidx.appcompat.app.AppCompatActivity

class ScanActivity : AppCompatActivity()
