package foldertree

import androidx.lifecycle.ViewModel

/** The folder tree's state kept by the screen that hosts it. */
class FolderTreeViewModel : ViewModel()
