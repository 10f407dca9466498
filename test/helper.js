// Starts the real CraftBukkit 1.8.8 server from target/ with the built plug-in and brings in mineflayer bots.
const { spawn } = require('node:child_process')
const fs = require('node:fs')
const net = require('node:net')
const os = require('node:os')
const path = require('node:path')
const mineflayer = require('mineflayer')

const target = path.join(__dirname, '..', 'target')
process.once('SIGTERM', () => process.exit(1)) // a timed-out test file still stops its servers on exit

// An arena on the flat world (ground at y=4): lobby in the middle, a spawn and a bed spot for each team.
const SPAWNS = `BedWars:
  Lobby: {X: 0.5, Y: 4.0, Z: 0.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
  Blau: {X: 10.5, Y: 4.0, Z: 0.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
  Rot: {X: -9.5, Y: 4.0, Z: 0.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
  Gelb: {X: 0.5, Y: 4.0, Z: 10.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
  Gruen: {X: 0.5, Y: 4.0, Z: -9.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
  Betten:
    Blau: {X: 14.5, Y: 4.0, Z: 0.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
    Rot: {X: -13.5, Y: 4.0, Z: 0.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
    Gelb: {X: 0.5, Y: 4.0, Z: 14.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
    Gruen: {X: 0.5, Y: 4.0, Z: -13.5, Yaw: 0.0, Pitch: 0.0, Worldname: world}
bronze: {amount: 1, '1': {world: world, x: 10.5, y: 4.0, z: 0.5}}
`

// Polls fn until it gives a truthy value.
async function until (fn, what, ms = 15000) {
  const end = Date.now() + ms
  for (;;) {
    const v = fn()
    if (v) return v
    if (Date.now() > end) throw new Error('timed out waiting for ' + what)
    await new Promise(resolve => setTimeout(resolve, 100))
  }
}

// Waits for promise at most ms.
function bound (promise, what, ms = 15000) {
  let timer
  const timeout = new Promise((resolve, reject) => { timer = setTimeout(() => reject(new Error('timed out waiting for ' + what)), ms) })
  return Promise.race([promise, timeout]).finally(() => clearTimeout(timer))
}

const sleep = ms => new Promise(resolve => setTimeout(resolve, ms))

function freePort () {
  return new Promise(resolve => {
    const s = net.createServer().listen(0, '127.0.0.1', () => {
      const { port } = s.address()
      s.close(() => resolve(port))
    })
  })
}

// opts.spawns: true for SPAWNS, or the text of spawns.yml; opts.config: the text of config.yml
async function startServer (opts = {}) {
  const dir = fs.mkdtempSync(path.join(os.tmpdir(), 'bedwars-'))
  const data = path.join(dir, 'plugins', 'BedWars')
  fs.mkdirSync(data, { recursive: true })
  fs.copyFileSync(path.join(target, 'BedWars.jar'), path.join(dir, 'plugins', 'BedWars.jar'))
  if (opts.spawns) fs.writeFileSync(path.join(data, 'spawns.yml'), opts.spawns === true ? SPAWNS : opts.spawns)
  if (opts.config) fs.writeFileSync(path.join(data, 'config.yml'), opts.config)
  fs.writeFileSync(path.join(dir, 'eula.txt'), 'eula=true\n')
  const port = await freePort()
  fs.writeFileSync(path.join(dir, 'server.properties'), [
    'server-ip=127.0.0.1', 'server-port=' + port, 'online-mode=false', 'level-type=FLAT',
    'allow-nether=false', 'spawn-monsters=false', 'spawn-animals=false', 'spawn-npcs=false',
    'generate-structures=false', 'view-distance=4', 'white-list=' + !!opts.whitelist
  ].join('\n') + '\n')
  const proc = spawn('java', ['-cp', path.join(target, 'craftbukkit-1.8.8-R.jar'),
    'org.bukkit.craftbukkit.Main', '--nojline'], { cwd: dir })
  process.on('exit', () => proc.kill('SIGKILL'))
  const server = { dir, port, proc, log: '', bots: [] }
  proc.stdout.on('data', d => { server.log += d })
  proc.stderr.on('data', d => { server.log += d })
  server.exited = new Promise(resolve => proc.on('exit', resolve))
  server.cmd = line => proc.stdin.write(line + '\n')
  server.waitLog = (re, ms) => until(() => re.test(server.log), 'server log ' + re, ms)
  server.file = name => fs.readFileSync(path.join(data, name), 'utf8')
  server.join = name => join(server, name)
  server.stop = async () => {
    for (const bot of server.bots) if (!bot._client.ended) bot.end()
    if (proc.exitCode === null) server.cmd('stop')
    const timer = setTimeout(() => proc.kill('SIGKILL'), 20000)
    await server.exited
    clearTimeout(timer)
    fs.rmSync(dir, { recursive: true, force: true })
  }
  await server.waitLog(/Done \(/, 60000)
  return server
}

// A player: bot.chats holds every chat line it saw without colour codes, bot.chatsRaw with them.
// Bots stand where the server puts them: mineflayer's physics sends NaN positions while a 1.8 player is dead.
function join (server, name) {
  const bot = mineflayer.createBot({ host: '127.0.0.1', port: server.port, username: name, version: '1.8.8', physicsEnabled: false })
  server.bots.push(bot)
  bot.chats = []
  bot.chatsRaw = []
  bot.on('message', m => { bot.chats.push(m.toString()); bot.chatsRaw.push(m.toMotd()) })
  bot.on('error', () => {})
  bot.kicked = new Promise(resolve => bot.once('kicked', reason => resolve(String(reason))))
  bot.saw = (re, ms) => until(() => bot.chats.find(c => re.test(c)), name + ' to see ' + re, ms)
  return bound(new Promise((resolve, reject) => {
    bot.once('spawn', () => setTimeout(() => resolve(bot), 500))
    bot.kicked.then(reject)
  }), name + ' to join', 30000)
}

// Players p1..pn in the lobby.
async function players (server, n = 5) {
  const bots = []
  for (let i = 1; i <= n; i++) bots.push(await server.join('p' + i))
  return bots
}

// The first player is op and starts the game with /forcestart: p1..p4 go to Blau, p5 to Rot.
async function startGame (server, bots) {
  await op(server, bots[0].username)
  bots[0].chat('/forcestart')
  for (const bot of bots) await bot.saw(/Das Spiel beginnt!/)
  await sleep(500)
}

// The next window the server opens for the bot.
function nextWindow (bot) {
  let window = null
  bot.once('windowOpen', w => { window = w })
  return until(() => window, bot.username + ' to get a window', 5000)
}

// The bot uses the bed in its first slot: the team window.
function teamWindow (bot) {
  bot.activateItem()
  return nextWindow(bot)
}

async function op (server, name) {
  server.cmd('op ' + name)
  await server.waitLog(new RegExp('Opped ' + name))
}

module.exports = { SPAWNS, startServer, players, startGame, nextWindow, teamWindow, op, until, bound, sleep }
