/*
 * Holds the whole battle scene as static state: fixed scene2d groups and actor containers for the
 * player, enemies, both kinds of bullet, goods and effects, plus flags for battle, pause and boss
 * mode. enter hooks these groups into the stage's sprite and effect layers and places the player.
 * update advances creatures, bullets, goods and the bomb timer each frame, and destroy tears the
 * actors down and stops particles. Particle effects come from pools that loadParticleTypes builds
 * from four parallel tables indexed by folder, and the add-particle methods look a pool up by name
 * and spawn from it. initPlayer must run before enter, destroy or spawnGoodsBurst, since all three
 * use the player.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;

public class Battle {
	/**
	 * Becomes true in spawnGoodsBurst or through setInBattle; enter resets it to false.
	 */
	private static boolean inBattle = false;
	/**
	 * Kept in step with the lock state that setPaused pushes onto the map, sprite and effect
	 * layers.
	 */
	private static boolean paused = false;

	private static BaseScreen scene;
	/**
	 * enter always sets this to true; setBossMode can change it afterwards.
	 */
	private static boolean bossMode;
	/**
	 * Null until initPlayer runs, and enter, destroy and spawnGoodsBurst dereference it.
	 */
	private static UserPlane player;

	/**
	 * Single eager instance: the static addEnemy routes non-friendly creatures through it, and
	 * callers reach update, enter and destroy via getInstance.
	 */
	private static Battle instance=new Battle();
	private static Group frontGroup;
	private static Group backGroup;
	private static Group overlayGroup;

	private static BlendGroup topLayer;
	private static BlendGroup bottomLayer;
	private static BlendGroup effectsLayer;

	private static ActorContainer playerLayer;
	private static ActorContainer goodsLayer;
	private static ActorContainer enemyLayer;
	private static ActorContainer enemyBulletLayer;
	private static ActorContainer playerBulletLayer;

	private static DimBackground dimmer;

	/**
	 * The four arrays below are parallel, so index i of each describes one particle folder and all
	 * must keep the same length, five here.
	 */
	private final static String[] particleFolders;
	private final static String[] particleAtlasNames;
	/**
	 * Only effects in the first folder, p0, are pooled as looping.
	 */
	private final static boolean[] loopFlags;
	/**
	 * Each row alternates effect name and pool size, so its length must be even. Row i belongs to
	 * particleFolders[i]: in row 0, "boom_m",10 yields a pool of ten for p0/boom_m.p from
	 * particleAtlas0.pack.
	 */
	private final static Object[][] particleCounts;

	static{
		frontGroup=new Group();
		backGroup=new Group();
		overlayGroup=new Group();

		topLayer=new BlendGroup();
		bottomLayer=new BlendGroup();
		effectsLayer=new BlendGroup();

		playerLayer=new ActorContainer();
		goodsLayer=new ActorContainer();
		enemyLayer=new ActorContainer();
		enemyBulletLayer=new ActorContainer();
		playerBulletLayer=new ActorContainer();

		dimmer=new DimBackground();

		particleFolders=new String[]{
			"p0","p0_2","p1","p2","bg"
		};
		// p0 and p0_2 share one atlas.
		particleAtlasNames=new String[]{
			"particleAtlas0","particleAtlas0","particleAtlas1","particleAtlas2","particleAtlas3"
		};
		loopFlags=new boolean[]{
			true,false,false,false,false
		};
		particleCounts=new Object[][]{{
			"baoxian",Integer.valueOf(8),
			"bombup",Integer.valueOf(1),
			"boom_m",Integer.valueOf(10),
			"boom_s",Integer.valueOf(10),
			"boss_fire1",Integer.valueOf(50),
			"boss_fire2",Integer.valueOf(50),
			"bossdeath",Integer.valueOf(1),
			"dianqiu",Integer.valueOf(1),
			"diaobao",Integer.valueOf(3),
			"diji06",Integer.valueOf(10),
			"fireball",Integer.valueOf(50),
			"fireball_boom",Integer.valueOf(30),
			"gaonengball",Integer.valueOf(20),
			"getcrystal",Integer.valueOf(20),
			"goods",Integer.valueOf(3),
			"hited",Integer.valueOf(50),
			"hurt",Integer.valueOf(5),
			"laser_fire",Integer.valueOf(12),
			"laser_hited",Integer.valueOf(1),
			"laser_hited_red",Integer.valueOf(10),
			"laser_hited_red2",Integer.valueOf(10),
			"lifeup",Integer.valueOf(1),
			"lightball1",Integer.valueOf(20),
			"lightball1_jz",Integer.valueOf(20),
			"lightball2",Integer.valueOf(20),
			"lightball2_jz",Integer.valueOf(20),
			"lock",Integer.valueOf(40),
			"mission",Integer.valueOf(1),
			"powermax",Integer.valueOf(1),
			"powerup",Integer.valueOf(5),
			"shieldup",Integer.valueOf(3),
			"super",Integer.valueOf(1),
			"super2",Integer.valueOf(1),
			"super3",Integer.valueOf(1),
			"tocrystal",Integer.valueOf(50),
			"transform",Integer.valueOf(1),
			"ui_warning",Integer.valueOf(1),
			"user_fire",Integer.valueOf(5),
			"user_firedian",Integer.valueOf(5),
			"user_hited",Integer.valueOf(1),
			"user3boom",Integer.valueOf(20),
			"useshield",Integer.valueOf(2),
			"victory",Integer.valueOf(1),
			"warning",Integer.valueOf(1),
			"ui_selectplane",Integer.valueOf(1)
		},
		{
			"tishi",Integer.valueOf(1),
			"tishi2",Integer.valueOf(1),
			"ui_addmoney",Integer.valueOf(1),
			"ui_baoshi",Integer.valueOf(1),
			"ui_bigbutton",Integer.valueOf(3),
			"ui_choose_text",Integer.valueOf(1),
			"ui_countdown",Integer.valueOf(1),
			"ui_fanguang",Integer.valueOf(3),
			"ui_fanji",Integer.valueOf(1),
			"ui_guangyun",Integer.valueOf(1),
			"ui_logo",Integer.valueOf(1),
			"ui_payscan",Integer.valueOf(1),
			"ui_payshine",Integer.valueOf(1),
			"ui_plat_light",Integer.valueOf(1),
			"ui_plat_smoke",Integer.valueOf(1),
			"ui_rank_scan",Integer.valueOf(1),
			"ui_rank_shine",Integer.valueOf(1),
			"ui_ruqin",Integer.valueOf(1),
			"ui_strengthen",Integer.valueOf(1),
			"ui_strenth_dianci",Integer.valueOf(1),
			"ui_strenth_uplevel",Integer.valueOf(5),
			"ui_strenth_uplevel1",Integer.valueOf(1),
			"ui_tishi1",Integer.valueOf(1),
			"ui_tishi2",Integer.valueOf(1),
			"ui_tishi3",Integer.valueOf(1),
			"ui_touchcontinue",Integer.valueOf(1),
			"ui_libao",Integer.valueOf(1),
			"ui_get",Integer.valueOf(1),
			"ui_tuhaojinbg",Integer.valueOf(1),
			"ui_shop",Integer.valueOf(1),
			"ui_shoplight1",Integer.valueOf(1),
			"ui_shoplight2",Integer.valueOf(1),
			"ui_shoplight3",Integer.valueOf(1),
			"ui_logo2",Integer.valueOf(1),
			"ui_rankingup",Integer.valueOf(1)
		},
		{
			"shield",Integer.valueOf(1),
			"transforming1",Integer.valueOf(2),
			"transforming2",Integer.valueOf(2),
			"transforming3",Integer.valueOf(2),
			"transforming4",Integer.valueOf(2),
			"ui_current_rank",Integer.valueOf(1),
			"ui_rank_suipian",Integer.valueOf(1)
		},
		{
			"ui_leftarrow",Integer.valueOf(1),
			"ui_logo5",Integer.valueOf(1),
			"ui_rightarrow",Integer.valueOf(1),
			"ui_tuhaojin",Integer.valueOf(1)

		},
		{
			"menu1",Integer.valueOf(1)
		}};
	}

	/**
	 * Walks backward so that a goods removed during its own update leaves the unvisited lower
	 * indices in place; every child must be a Goods.
	 */
	private void updateGoods() {
		SnapshotArray<Actor> children = goodsLayer.getChildren();
		for(int i=children.size-1;i>=0;--i)
			((Goods) children.get(i)).update();
	}

	/**
	 * The loop argument lands in the parameter named flip, which addParticleIfFree uses as the
	 * loop setting. Passing false to its free-slot check means the effect spawns even when the
	 * pool has no free entry.
	 */
	public static EffectActor addParticle(String name, Group group, float x, float y, boolean loop) {
		return addParticleIfFree(name,group,x,y,loop,false);
	}

	/**
	 * transform is passed as false, so no free-slot check is made; flip reaches setFlipped only
	 * when the group is a BlendGroup.
	 */
	public static EffectActor addPooledParticle(String name, Group group, float x,
			float y, boolean loop, boolean flip) {
		return addParticleWithOptions(name,group,x,y,loop,false,flip);
	}

	/**
	 * Returns null when no pool matches the name, when group is null, or when transform is true
	 * and the pool has no free effect. Inside a BlendGroup the effect is set untransformed,
	 * flipped as asked, offset to (x, y) and set to remove itself automatically.
	 */
	public static EffectActor addParticleWithOptions(String name, Group group, float x,
			float y, boolean loop, boolean transform, boolean flip) {
		EffectActor actor=null;
		ParticlePool template=findParticleTemplate(name);
		if (template!=null)
		{
			if(group==null)
				System.out.println("group========null");
			else {
				if(transform){
					System.out.print("pool\n");
					if(template.getFree()==0)
						return actor;
				}
				System.out.print("add Particle\n");
				actor=template.spawn(group,x,y);
				actor.setLoop(loop);
				if(group instanceof BlendGroup)
				{
					System.out.print("in if\n");
					actor.setTransform(false);
					actor.setFlipped(flip);
					actor.setOffset(x,y);
					actor.setAutoRemove(true);
				}
			}
		}
		else
			System.err.println("can't find partical "+name+"!!");
		return actor;
	}

	/**
	 * Tries each particle folder in table order and returns the first pool registered under
	 * folder/name.p, then falls back to loading/name.p. The result is null when neither exists,
	 * and a name present in two folders resolves to the earlier one.
	 */
	public static ParticlePool findParticleTemplate(String name) {
		int len=particleFolders.length;
		ParticlePool template;

		for (int i=0;i<len;++i)
		{
			template=ParticlePool.find(particleFolders[i]+"/"+name+".p");
			if (template!=null) return template;
		}

		template=ParticlePool.find("loading/"+name+".p");
		return template;
	}

	/**
	 * With forPlayer true it returns the first child of the player layer, so that layer must not
	 * be empty. Otherwise it returns a uniformly random enemy, since MathUtils.random(n) covers
	 * 0..n inclusive, or null when there are no enemies.
	 */
	public static Bullet pickRandomActor(boolean forPlayer) {
		Creature actor;

		if (forPlayer)
			actor=(UserPlane) playerLayer.getChildren().get(0);
		else
		{
			SnapshotArray array=enemyLayer.getChildren();
			actor=array.size>0?(Creature)array.get(MathUtils.random(array.size-1)):null;
		}
		return actor;
	}

	/**
	 * Each enemy bullet inside the isOnScreen rectangle is destroyed and replaced at its position
	 * by a kind-6 goods and a tocrystal effect. The effect is skipped when its pool has no free
	 * entry, because the last argument turns on that check.
	 */
	public static void bulletsToCrystals() {
		SnapshotArray array=enemyBulletLayer.getChildren();

		for(int i=0;i<array.size;++i){
			Projectile bullet=(Projectile) array.get(i);
			if (isOnScreen(bullet))
			{
				Goods goods=(Goods) Bullet.spawn(GoodsType.goods);
				goods.init(6);
				goods.launch(0.5f,30);
				goods.launchWithPath(1.5f,-1,1200);
				goods.setPosition(bullet.getX(), bullet.getY());
				Battle.addGoods(goods);
				Battle.addParticleIfFree("tocrystal",Battle.getBottomLayer(),bullet.getX(),bullet.getY(),false,true);
				bullet.destroy();
			}
		}
	}

	/**
	 * The blink built from x, y and level starts on the dimmer only after delay seconds.
	 */
	public static void addDelayedAction(float delay,float x,float y,int level)
	{
		SequenceAction action=Actions.sequence(Actions.delay(delay),BlinkAction.create(x,y,level));
		dimmer.addAction(action);
	}
	/**
	 * Shifts the sprite layer by 200/680 and the map layer by 40/680 of the actor's x, so the two
	 * scroll at different rates. x=340 gives sprite -100 and map -20, and x=680 gives -200 and
	 * -40.
	 */
	public static void applyParallax(Actor actor)
	{
		float sprite=200.0f*actor.getX()/680;
		float map=40.0f*actor.getX()/680;

		StageManager.layerOf(LayerType.map).setX(-map);
		StageManager.layerOf(LayerType.sprite).setX(-sprite);
	}

	/**
	 * Reaches the same targets as applyParallax but animated over duration. moveBy takes the gap
	 * between target and current x, so a sprite layer at -100 heading for -150 gets moveBy(-50).
	 */
	public static void scrollParallax(Actor actor, float duration)
	{
		float sprite=200.0f*actor.getX()/680;
		float map=40.0f*actor.getX()/680;

		Layer mapLayer=StageManager.layerOf(LayerType.map);
		Layer spriteLayer=StageManager.layerOf(LayerType.sprite);
		mapLayer.addAction(Actions.moveBy(-map-mapLayer.getX(),0,duration));
		spriteLayer.addAction(Actions.moveBy(-sprite-spriteLayer.getX(),0,duration));
	}

	/**
	 * begin() hands back an array that stays stable while destroy removes actors from the group,
	 * and end() must follow to release it. Every child must be a Bullet.
	 */
	public static void disposeChildren(Group group)
	{
		SnapshotArray<Actor> array=group.getChildren();
		Actor[] arr=array.begin();

		for(int i= array.size-1;i>=0;--i)
			((Bullet)arr[i]).destroy();

		array.end();
	}

	/**
	 * Routes by isFriendly: player shots go to the player-bullet layer and all others to the
	 * enemy-bullet layer.
	 */
	public static void addBullet(Projectile bullet) {
		if(bullet.isFriendly())
			playerBulletLayer.addActor(bullet);
		else
			enemyBulletLayer.addActor(bullet);
	}

	public static void addGoods(Goods goods) {
		goodsLayer.addActor(goods);
	}

	/**
	 * Friendly creatures join the player layer instead of the enemy layer.
	 */
	public static void addEnemy(Creature e) {
		if(e.isFriendly())
			addPlayer(e);
		else
			instance.addPendingEnemy(e);
	}

	/**
	 * The screen is 680 wide and GMain.designHeight tall, with lower bounds inclusive and upper
	 * bounds exclusive, so x=680 counts as off-screen.
	 */
	public static boolean isOnScreen(Bullet bullet) {
		return bullet.getX()>=0&&bullet.getX()<680
			&&bullet.getY()>=0&&bullet.getY()<GMain.designHeight;
	}

	/**
	 * The parameter named flip is what sets looping. The parameter named loop turns on the check
	 * that skips spawning when the pool reports zero free effects. Inside a BlendGroup the effect
	 * is never flipped, whatever the arguments.
	 */
	public static EffectActor addParticleIfFree(String name, Group group, float x,
			float y, boolean flip, boolean loop) {
		EffectActor actor=null;
		ParticlePool template=findParticleTemplate(name);
		if (template!=null)
		{
			if(group==null)
				System.out.println("group========null");
			else
			{
				if (!loop||template.getFree()!=0)
				{
					actor=template.spawn(group,x,y);
					actor.setLoop(flip);

					if (group instanceof BlendGroup){
						actor.setTransform(false);
						actor.setFlipped(false);
						actor.setOffset(x,y);
						actor.setAutoRemove(true);
					}
				}
			}
		}
		else
			System.err.println("can't find partical "+name+"!!");
		return actor;
	}

	/**
	 * Runs from the end so that a bullet removed during destroy does not shift the ones not yet
	 * visited.
	 */
	public static void clearEnemyBullets() {
		SnapshotArray<Actor> array=enemyBulletLayer.getChildren();

		for(int i= array.size-1;i>=0;--i)
			((Projectile)array.get(i)).destroy();
	}

	/**
	 * Recurses into nested groups, stopping every EffectActor at any depth; begin() and end() keep
	 * the iteration stable.
	 */
	public static void stopAllParticles(Group group)
	{
		SnapshotArray<Actor> array=group.getChildren();
		Actor[] arr=array.begin();

		for(int i=0;i<array.size;++i){
			Actor actor=arr[i];
			if (actor instanceof EffectActor)
				((EffectActor)actor).stop();

			if(actor instanceof Group)
				stopAllParticles((Group)actor);
		}
		array.end();
	}

	private void addPendingEnemy(Creature e) {
		enemyLayer.addActor(e);
	}

	public static void setPaused(boolean pause)
	{
		paused=pause;
		StageManager.layerOf(LayerType.map).setLocked(pause);
		StageManager.layerOf(LayerType.sprite).setLocked(pause);
		StageManager.layerOf(LayerType.effect).setLocked(pause);
	}

	/**
	 * Unpauses before clearing player shots left over from earlier play.
	 */
	public static void start() {
		setPaused(false);
		clearPlayerBullets();
	}

	public static void clearPlayerBullets() {
		SnapshotArray<Actor> array=playerBulletLayer.getChildren();

		for(int i=array.size-1;i>=0;--i)
			((Projectile)array.get(i)).destroy();
	}

	private static void addPlayer(Creature p) {
		playerLayer.addActor(p);
	}

	public static void setInBattle(boolean isBattle)
	{
		inBattle=isBattle;
	}

	/**
	 * The plane joins the player layer before init applies the plane chosen in GameState.
	 */
	public static void initPlayer(){
		player=(UserPlane) Bullet.spawn(ActorType.user);
		addPlayer(player);
		player.init(GameState.getPlane());
	}

	public static void setBossMode(boolean isBossMode)
	{
		bossMode=isBossMode;
	}

	public static Group getFrontGroup() {return frontGroup;}
	public static Group getBackGroup() {return backGroup;}
	public static ActorContainer getEnemyBulletLayer() {return enemyBulletLayer;}
	public static Group getEnemyLayer() {return enemyLayer;}
	public static Actor getFadeMask(){return dimmer;}
	public static Group getOverlayGroup() {return overlayGroup;}
	public static BlendGroup getTopLayer() {return topLayer;}
	public static BlendGroup getBottomLayer() {return bottomLayer;}
	public static BlendGroup getEffectsLayer(){return effectsLayer;}
	public static ActorContainer getPlayerLayer(){return playerLayer;}
	public static Battle getInstance(){return instance;}
	public static ActorContainer getPlayerBulletLayer() {return playerBulletLayer;}

	public static UserPlane getPlayer(){return player;}
	/**
	 * Marks the battle as active, turns on the player's super effect, stops its shooting, then
	 * drops one goods per map point. Indices come from the point's id (0..4) and the current stage
	 * (0 or 1), so other values overflow the tables. For stage 0 and id 1: kind 7, x = -layerX +
	 * pointX + 46, y = pointY + 38 - 5500. The goods then rises 6000 over eight seconds and dies.
	 */
	public static void spawnGoodsBurst()
	{
		inBattle=true;
		UserPlane plane=getPlayer();
		plane.setSuperEffect(true);
		plane.setCanShoot(false);
		MapPoint[] points=MapPoint.getPoints();
		Layer layer=StageManager.layerOf(LayerType.sprite);
		// Subtracting this x cancels whatever parallax offset the sprite layer currently has,
		// because enter places goodsLayer inside that layer.
		float x=layer.getX();
		int[] kinds=new int[]{6,7,8,5,3};
		int[][] xOff=new int[][]{
			{ 20, 46, 45, 38, 38 },
			{ 58, 62, 78, 78, 78 }};
		int[][] yOff=new int[][]{
			{ 19, 38, 43, 38, 38 },
			{ 22, 29, 37, 38, 38 }};

		int type=MapPoint.getCurrentStage();
		for(MapPoint p:points)
		{
			int index=p.getId();
			Goods goods=(Goods) Bullet.spawn(GoodsType.goods);
			goods.init(kinds[index]);
			goods.setX(-x+p.getX()+xOff[type][index]);
			goods.setY(p.getY()+yOff[type][index]-5500);
			goods.launchWithPath(0,100,1200);
			goods.setAction(Actions.sequence(Actions.moveBy(0,6000,8),DieAction.obtain()));
			goodsLayer.addActor(goods);
		}
	}
	/**
	 * For zairu0 to zairu3, each effect file is queued against loading.pack and flushed at once. A
	 * pool of one, marked not releasable, is made only when findParticleTemplate finds none yet,
	 * so a second call adds no duplicates.
	 */
	public static void loadLoadingPacks()
	{
		AtlasLoader.load("loading.pack");
		for(int i=0;i<=3;++i)
		{
			String name="zairu"+i;
			AtlasLoader.enqueue("loading/"+name+".p","loading.pack");
			AtlasLoader.flush();

			if (findParticleTemplate(name)==null)
				new ParticlePool("loading/"+name+".p","loading.pack",1,1).setReleasable(false);
		}

	}
	/**
	 * Builds one pool per name/count pair. Row 0's "fireball",50 becomes a pool for p0/fireball.p
	 * from particleAtlas0.pack with 50 for both size arguments, looping because loopFlags[0] is
	 * true. A count that is not an Integer would fail the cast.
	 */
	public static void loadParticleTypes()
	{
		int i;
		int len=particleFolders.length;

		for (i=0;i<len;++i)
		{

			String folder=particleFolders[i];
			Object[] arr=particleCounts[i];

			String atlas=particleAtlasNames[i];
			atlas+=".pack";

			boolean loop=loopFlags[i];
			int limit=arr.length;

			for (int j=0;j<limit;j+=2)
			{
				String key=arr[j].toString();
				int count=(Integer) arr[j+1];

				new ParticlePool(folder+"/"+key+".p",atlas,count,count).setLoop(loop);
			}
		}
	}

	public static boolean isInBattle(){return inBattle;}

	public static boolean isPaused() {return paused;}

	public static boolean isBossMode(){return bossMode;}
	/**
	 * Walks the same tables as loadParticleTypes and hands each effect path and its pack to
	 * AtlasLoader.enqueue; no flush happens here.
	 */
	public static void unloadParticleTypes()
	{
		int i;
		int len=particleFolders.length;

		for (i=0;i<len;++i)
		{
			String folder=particleFolders[i];
			Object[] arr=particleCounts[i];

			String atlas=particleAtlasNames[i];
			atlas+=".pack";

			int limit=arr.length;

			for (int j=0;j<limit;j+=2)
			{
				String key=arr[j].toString();
				AtlasLoader.enqueue(folder+"/"+key+".p",atlas);
			}
		}
	}

	/**
	 * Enemy bullets update before player bullets. Each loop runs backward so that a bullet leaving
	 * its layer during update does not shift the ones not yet visited.
	 */
	public static void updateBullets() {

		SnapshotArray<Actor> array=enemyBulletLayer.getChildren();
		for(int i=array.size-1;i>=0;--i)
			((Projectile)array.get(i)).update();

		array=playerBulletLayer.getChildren();
		for(int i=array.size-1;i>=0;--i)
			((Projectile)array.get(i)).update();
	}

	/**
	 * Updates the player layer's creatures first, then the enemies, each from the end backward.
	 */
	public static void updateEnemies(){
		SnapshotArray<Actor> array=playerLayer.getChildren();
		for(int i=array.size-1;i>=0;--i)
			((Creature)array.get(i)).update();

		array=enemyLayer.getChildren();
		for(int i=array.size-1;i>=0;--i)
			((Creature)array.get(i)).update();
	}

	/**
	 * Destroys goods, enemies and both bullet layers, then clears bombs and the player's shield
	 * and hits. It then stops particles in the sprite and effect layers and resets both to the
	 * origin, undoing shifts such as the sprite layer's parallax. The player layer is left intact,
	 * so the next enter reuses the same plane.
	 */
	public void destroy() {
		System.out.println("######################## destory");
		disposeChildren(goodsLayer);
		disposeChildren(enemyLayer);
		disposeChildren(enemyBulletLayer);
		disposeChildren(playerBulletLayer);
		PlayerBomb.clearBombs();
		player.removeShieldEffect();
		player.stopHits();
		stopAllParticles(StageManager.layerOf(LayerType.sprite));
		stopAllParticles(StageManager.layerOf(LayerType.effect));
		StageManager.layerOf(LayerType.sprite).setPosition(0,0);
		StageManager.layerOf(LayerType.effect).setPosition(0,0);
	}


	/**
	 * Per-frame order: creatures, then bullets, then goods, then the bomb timer.
	 */
	public void update() {
		updateEnemies();
		updateBullets();
		updateGoods();
		PlayerBomb.tickTimer();
	}
	/**
	 * Requires initPlayer first. It resets inBattle, forces boss mode on, attaches ten groups to
	 * the sprite layer, and attaches the effects group and the dimmer to the effect layer.
	 */
	public void enter(BaseScreen parent) {
		scene=parent;
		inBattle=false;
		setBossMode(true);
		SoundManager.resumeMusic();
		StageManager.addToLayer(LayerType.sprite,enemyLayer);
		StageManager.addToLayer(LayerType.sprite,overlayGroup);
		StageManager.addToLayer(LayerType.sprite,playerBulletLayer);
		StageManager.addToLayer(LayerType.sprite,topLayer);
		StageManager.addToLayer(LayerType.sprite,frontGroup);
		StageManager.addToLayer(LayerType.sprite,playerLayer);
		StageManager.addToLayer(LayerType.sprite,goodsLayer);
		StageManager.addToLayer(LayerType.sprite,enemyBulletLayer);
		StageManager.addToLayer(LayerType.sprite,bottomLayer);
		StageManager.addToLayer(LayerType.sprite,backGroup);
		StageManager.addToLayer(LayerType.effect,effectsLayer);
		// The dimmer covers 480 by 848, white and hidden until something shows it.
		dimmer.setColor(Color.WHITE);
		dimmer.setBounds(true,0,0,480,848);
		dimmer.setVisible(false);
		StageManager.addToLayer(LayerType.effect,dimmer);
		// The player starts at (340, 948), so applyParallax then puts the sprite layer at -100 and
		// the map layer at -20.
		player.setPosition(340,948);
		GameState.updateSpeedStats();
		player.selectPlane(GameState.getPlane());
		applyParallax(player);
		player.respawn();
		// Player shots are cleared and the bullet-clear timer is zeroed before the entry sound
		// plays.
		clearPlayerBullets();
		player.setBulletClearTimer(0);
		player.updateShield();
		SoundManager.playSound("entry.mp3");
	}
}
