/*
 * Runs one project action chosen by kind: toggling the like flag, tracking file paths, syncing the
 * asset, or reading the asset's local file text.
 */
package unnamed

suspend fun syncCache(song: SongProject, kind: Byte): Any?=when(kind){
   0.toByte() -> {
       // A like of 0 becomes 1, and any other value becomes 0.
       song.like = if(song.like==0) 1 else 0
       song.saveChanges()
       Unit
   }
   1.toByte() -> song.collectFilePaths().run{
       val all=(primaryPaths+secondaryPaths+extraPaths+otherPaths)
       if(all.isNotEmpty()){
           val key=song.projectId()
           // First time for this project: remember its paths and queue the new ones
           if(FileTracker.cache[key]==null){
              FileTracker.cache[key]=ArrayList(all)
              for(path in all){
                  if(!FileTracker.pendingPaths.contains(path) && !FileTracker.knownPaths.contains(path)){
                      FileTracker.pendingPaths.add(path)
                      FileTracker.onPendingChanged()
                      // Each newly queued path schedules its own tracker task.
                      AppUtils.launchTask(FileTracker.scope, null, null, FileTrackerTask(2, null), 3)
                  }
              }
           }else AppUtils.launchTask(FileTracker.scope, null, null, FileTrackerTask(2, null), 3)
       }
       // True when the primary and secondary paths are empty, even if extra or other paths exist.
       primaryPaths.isEmpty() && secondaryPaths.isEmpty()
   }
   2.toByte() -> {
       UserAssetRepository.sync(ParsedOption(song.userId(), song.projectId(), 8, "music", song.projectId()))
       Unit
   }
   // Kind 3 falls back to "{}" when no asset or local file is found, while other unmatched kinds
   // yield null instead.
   3.toByte() -> (AppUtils.withDispatcher(DispatcherMain.instance, TrackNameTask(song.assetId, null, 0)) as UserAsset?)?.findLocalFile()?.let { FileUtils.readText(it) }?:"{}"
   else -> (AppUtils.withDispatcher(DispatcherMain.instance, TrackNameTask(song.assetId, null, 0)) as UserAsset?)?.findLocalFile()?.let { FileUtils.readText(it) }
}
